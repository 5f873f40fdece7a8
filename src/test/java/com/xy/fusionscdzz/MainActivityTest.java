/*
 * Robolectric tests that start the app from its manifest's launcher entry, then call
 * MainActivity's script-facing methods and check what reaches the SDK and the script. No result is
 * read back directly: XYSdk logs each call under "XYSdk", evalStr's script lines are logged under
 * "Cocos2dxJavascriptJavaBridge", and praise replies are logged under their callback names, so
 * most helpers below parse ShadowLog. Toasts and started intents are read from Robolectric's
 * shadows. XYSdk is a single shared instance that keeps a praise status for each role, so each
 * praise test uses its own role id and cannot see another test's progress.
 */
package com.xy.fusionscdzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the app from its manifest, as a device would, and drives each job through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so lifecycleReachesSdk can push the launched activity through more lifecycle steps; the
     * wildcard is needed because the launcher class is only known at run time.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The same instance as the controller's; the cast in startApp fails the test if the manifest
     * launches some other class.
     */
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Some tests set these static flags to "0", so each test sets them back before launch so
        // that an earlier value cannot block login or payment here.
        XyConfig.is_login = "1";
        XyConfig.is_pay = "1";
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry decides which activity starts; if none is declared this is
        // null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in that order, which gives
        // the onCreate, onStart, onResume order that appStartsFromManifest expects.
        controller = Robolectric.buildActivity(launcher, launch).setup();
        activity = (MainActivity) controller.get();
    }

    /** The messages logged under a tag, in order. */
    private static List<String> logOf(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The XYSdk members called so far, in order. */
    private static List<String> sdkCalls() {
        List<String> names = new ArrayList<>();
        for (String message : logOf("XYSdk")) {
            // Each XYSdk line is the member name, a space, then the arguments, so the text before
            // the first space is the name; a line with no space would throw here.
            names.add(message.substring(0, message.indexOf(' ')));
        }
        return names;
    }

    private static void assertSdkCalled(String member, Object... args) {
        // Formats the arguments with the same Arrays.deepToString that XYSdk uses, so arrays such
        // as permissions and grant results match by content and other values match by their
        // toString text.
        String call = member + " " + Arrays.deepToString(args);
        assertTrue(call + " in " + logOf("XYSdk"), logOf("XYSdk").contains(call));
    }

    private static String sdkLogLine(String member) {
        for (String message : logOf("XYSdk")) {
            // The trailing space keeps a name from matching a longer member that starts with it;
            // only the first matching call is returned.
            if (message.startsWith(member + " ")) {
                return message;
            }
        }
        throw new AssertionError(member + " not called");
    }

    /** The arguments of each script call, [tag, str], parsed back from the script line. */
    private static List<JSONArray> scriptCalls() throws Exception {
        List<JSONArray> calls = new ArrayList<>();
        for (String line : logOf("Cocos2dxJavascriptJavaBridge")) {
            assertTrue(line, line.startsWith("nativeCallback(") && line.endsWith(")"));
            // JSONObject.quote in evalStr turns the text between the parentheses into two JSON
            // string literals with a comma between them, so wrapping it in brackets parses back to
            // [tag, str] with every escape undone.
            calls.add(new JSONArray("[" + line.substring("nativeCallback(".length(), line.length() - 1) + "]"));
        }
        return calls;
    }

    /** Calls in as the script does, from the engine's thread, then runs what it posted. */
    private static void fromScriptThread(Runnable call) throws Exception {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        // The call ran off the main thread, so anything it posted to the UI thread, such as the
        // blocked-login and blocked-payment toasts, only runs when the main looper is drained
        // here.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appStartsFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertEquals("1269", XyConfig.gameId);
        assertEquals("3005_3", ChannelConfig.game_channel);
        // Application hooks come first, then the listener and init, then the activity's own
        // lifecycle; only the first seven calls are compared.
        assertEquals(Arrays.asList("attachBaseContext", "initApplication", "setUserListener", "init", "onCreate", "onStart", "onResume"),
                sdkCalls().subList(0, 7));
        // Each Soul member logs one line, so startup must make exactly two Soul calls.
        assertEquals(2, logOf("Soul").size());
        assertSame(activity, MainActivity.inst);
        assertSame(activity.getSystemService(Activity.CLIPBOARD_SERVICE), MainActivity.clipboardManager);
    }

    @Test
    public void lifecycleReachesSdk() {
        Intent intent = new Intent("next");
        Bundle state = new Bundle();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        controller.newIntent(intent).pause().saveInstanceState(state).stop().restart().resume().windowFocusChanged(false);
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        activity.onConfigurationChanged(config);
        RuntimeEnvironment.getApplication().onConfigurationChanged(config);
        activity.onBackPressed();
        // XYSdk.onKeyDown answers true, so the back key must return true; volume-up must return
        // false without reaching the SDK, which the single onKeyDown count below checks.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        activity.onActivityResult(3, Activity.RESULT_OK, intent);
        controller.destroy();

        assertSdkCalled("onNewIntent", activity, intent);
        assertSdkCalled("onPause", activity);
        assertSdkCalled("onSaveInstanceState", activity, state);
        assertSdkCalled("onStop", activity);
        assertSdkCalled("onRestart", activity);
        assertSdkCalled("onWindowFocusChanged", activity, false);
        assertSdkCalled("onRequestPermissionsResult", activity, 7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertSdkCalled("onConfigurationChanged", activity, config);
        assertSdkCalled("onConfigurationChanged", RuntimeEnvironment.getApplication(), config);
        assertSdkCalled("onBackPressed", activity);
        // The back press must go to the SDK and must not close the game.
        assertFalse(activity.isFinishing());
        assertSdkCalled("onKeyDown", activity, KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, sdkCalls().stream().filter("onKeyDown"::equals).count());
        assertSdkCalled("onActivityResult", activity, 3, Activity.RESULT_OK, intent);
        assertSdkCalled("onDestroy", activity);
    }

    @Test
    public void loginSendsAccountToScript() throws Exception {
        // The quote in the token checks that it survives both the JSON payload and the quoting of
        // the script line.
        XYSdk.getInstance().setAccount("u100", "tok\"en");
        activity.SDKLogin();
        JSONArray call = scriptCalls().get(0);
        assertEquals("CALLBACK_LOGIN", call.getString(0));
        JSONObject login = new JSONObject(call.getString(1));
        assertEquals("u100", login.getString("userid"));
        assertEquals("tok\"en", login.getString("token"));
        assertTrue(login.getLong("time") > 0);
        // The game_channel "3005_3" is expected to be split at the underscore into appChannel
        // "3005" and gamepid "3".
        assertEquals("3005", login.getString("appChannel"));
        assertEquals("3", login.getString("gamepid"));
        assertEquals("1269", login.getString("gameId"));
    }

    @Test
    public void loginBlockedOrFailedSendsNothing() throws Exception {
        // With a null id, XYSdk.login calls loginFail; the activity must log that through LogUtil
        // and send nothing to the script.
        XYSdk.getInstance().setAccount(null, null);
        activity.SDKLogin();
        assertTrue(sdkCalls().contains("login"));
        assertTrue(logOf("LogUtil").stream().anyMatch(m -> m.startsWith("loginFail")));
        assertTrue(scriptCalls().isEmpty());

        // Clears the first half's logs so the check below sees only calls made after login was
        // blocked.
        ShadowLog.reset();
        XyConfig.is_login = "0";
        // With is_login "0" the call must stop at a toast and never reach XYSdk.login.
        fromScriptThread(activity::SDKLogin);
        assertEquals("该游戏已限制登陆了，谢谢！", ShadowToast.getTextOfLatestToast());
        assertFalse(sdkCalls().contains("login"));
    }

    @Test
    public void logoutTellsScriptAndResumes() throws Exception {
        // Clears the startup calls so the expected list holds only what SDKLogout causes.
        ShadowLog.reset();
        activity.SDKLogout();
        assertEquals("[\"CALLBACK_LOGOUT\",\"\"]", scriptCalls().get(0).toString());
        // XYSdk.logout calls the listener's logout and then resume, and the listener must answer
        // resume with XYSdk.onResume.
        assertEquals(Arrays.asList("logout", "onResume"), sdkCalls());
    }

    private void pay(String extra1) {
        // Arguments in SDKPay's order: rmb, SDKUid, roleName, itemId, itemName, roleid, serverid,
        // orderId, callbackUrl, extra1, extra2, areaName, rolelevel.
        activity.SDKPay("6", "u100", "hero", "item1", "60 gems", "r1", "s1", "order1", "cb", extra1, "x2", "area1", "9");
    }

    @Test
    public void payGoesToRechargeOnceAWindow() throws Exception {
        // Moves the clock two seconds on, past the one-second repeat-tap window kept in XyUtil's
        // static field, so the first payment is not dropped as a repeat.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pay("null");
        // The text "null" in extra1 must arrive as an empty extra1; the expected text also fixes
        // the mapping, for example rmb to money, SDKUid to gameUid and areaName to serverName.
        assertTrue(sdkLogLine("recharge"), sdkLogLine("recharge").contains("money=6, productId=item1, productName=60 gems, gameUid=u100, "
                + "orderId=order1, serverId=s1, serverName=area1, roleId=r1, roleName=hero, roleLevel=9, callbackUrl=cb, extra1=, extra2=x2, "));
        pay("e1");
        // The second payment comes with no clock change, 0 ms after the first and under the 1000
        // ms window, so it is dropped.
        assertEquals(1, sdkCalls().stream().filter("recharge"::equals).count());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        pay("e1");
        // After 1100 ms the gap is over 1000, so this payment reaches recharge.
        assertEquals(2, sdkCalls().stream().filter("recharge"::equals).count());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        XyConfig.is_pay = "0";
        // The clock is moved on first so that only is_pay "0" can stop this call, which must show
        // the toast and leave the count at two.
        fromScriptThread(() -> pay("e1"));
        assertEquals("该游戏已限制支付，谢谢！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sdkCalls().stream().filter("recharge"::equals).count());
    }

    @Test
    public void roleReportsReachSdk() {
        // The eleventh value is expected back as createRoleTime, the fifth as serverName and the
        // sixth as level; the other extras are not in the checked text.
        String[] roleArgs = {"u100", "s1", "r1", "hero", "area1", "9", "e1", "e2", "e3", "e4", "1700000000", "e6"};
        activity.SDKLoginGame(roleArgs[0], roleArgs[1], roleArgs[2], roleArgs[3], roleArgs[4], roleArgs[5], roleArgs[6], roleArgs[7], roleArgs[8], roleArgs[9], roleArgs[10], roleArgs[11]);
        activity.SDKCreateRole(roleArgs[0], roleArgs[1], roleArgs[2], roleArgs[3], roleArgs[4], roleArgs[5], roleArgs[6], roleArgs[7], roleArgs[8], roleArgs[9], roleArgs[10], roleArgs[11]);
        activity.SDKPlayerInfo(roleArgs[0], roleArgs[1], roleArgs[2], roleArgs[3], roleArgs[4], roleArgs[5], roleArgs[6], roleArgs[7], roleArgs[8], roleArgs[9], roleArgs[10], roleArgs[11]);
        String role = "uid=u100, serverId=s1, serverName=area1, roleId=r1, roleName=hero, level=9, createRoleTime=1700000000, ";
        for (String report : new String[] {"loadGameInfo", "createRoleInfo", "upgradeRoleInfo"}) {
            // All three reports must log the same role fields.
            assertTrue(sdkLogLine(report), sdkLogLine(report).contains(role));
        }
    }

    @Test
    public void userAgreementReachesSdk() {
        activity.showUserAgrement();
        assertSdkCalled("showUserAgrement", activity);
    }

    @Test
    public void cancelAccountReachesSdk() {
        activity.SDKShowCancelAccount();
        assertSdkCalled("SDKShowCancelAccount", activity);
    }

    @Test
    public void helpServiceReachesSdk() {
        activity.helpService("u100", "s1", "hero", "r1");
        // The activity comes last, after the four strings in the order helpService received them.
        assertSdkCalled("showHelpService", "u100", "s1", "hero", "r1", activity);
    }

    @Test
    public void praiseStatusOfNewRole() {
        activity.getPraiseStatus("status-role");
        // A role XYSdk has not seen has status "0", so both flags are false.
        assertEquals("{\"isSubmitImage\":false,\"isGetGift\":false,\"status\":\"0\"}", logOf("onSDKGetPraiseStatus").get(0));

        activity.getPraiseStatus("");
        // An empty role id fails in XYSdk, and the activity must show the failure text as a toast.
        assertEquals("角色ID为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void praiseLinkOpensStorePage() {
        activity.getPraiseLinkUrl();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The store link must be wrapped in a chooser; the inner intent carries the URL built from
        // payPackageName as its data.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("market://details?id=com.yueteng.scdzz.aligames", view.getDataString());

        XyConfig.payPackageName = "";
        // With an empty payPackageName XYSdk returns an empty link, and no activity may start.
        activity.getPraiseLinkUrl();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String screenshot() throws Exception {
        File image = new File(activity.getCacheDir(), "praise.png");
        // XYSdk only checks that the path is a readable file, so three bytes are enough.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        return image.getPath();
    }

    private void submit(String roleId, String filePath) {
        activity.submitPraiseImage(roleId, "hero", "s1", "area1", "cp", filePath, "ext");
    }

    private void gift(String roleId) {
        // The file path is empty because getPraiseGift looks only at the role's progress.
        activity.getPraiseGift(roleId, "hero", "s1", "area1", "cp", "", "ext");
    }

    @Test
    public void praiseImageUpload() throws Exception {
        submit("upload-role", screenshot());
        assertEquals("上传截图成功", ShadowToast.getTextOfLatestToast());

        // This file was never written, so the readable-file check fails even though the role
        // already has progress.
        submit("upload-role", new File(activity.getCacheDir(), "missing.png").getPath());
        assertEquals(Arrays.asList("{\"succ\":true}", "{\"succ\":false}"), logOf("onSDKSubmitPraiseImage"));
    }

    @Test
    public void praiseGiftAfterUpload() throws Exception {
        // The upload sets this role's status to "1", which is what lets the gift go through.
        submit("gift-role", screenshot());
        gift("gift-role");
        assertEquals("领取奖励成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void praiseRules() throws Exception {
        // Traced: a gift before any upload fails; the upload sets "1"; status reads "1"; the first
        // gift moves it to "2" and succeeds; the second finds "2" and fails; status then reads
        // "2".
        gift("rules-role");
        submit("rules-role", screenshot());
        activity.getPraiseStatus("rules-role");
        gift("rules-role");
        gift("rules-role");
        activity.getPraiseStatus("rules-role");
        assertEquals(Arrays.asList("{\"succ\":false}", "{\"succ\":true}", "{\"succ\":false}"), logOf("onSDKGetPraiseGift"));
        assertEquals(Arrays.asList("{\"isSubmitImage\":true,\"isGetGift\":false,\"status\":\"1\"}",
                "{\"isSubmitImage\":true,\"isGetGift\":true,\"status\":\"2\"}"), logOf("onSDKGetPraiseStatus"));
    }
}
