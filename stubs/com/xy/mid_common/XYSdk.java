/*
 * Stand-in for the channel SDK's XYSdk (com.xy.mid_common), which no registry serves. Sign-in,
 * billing and the SDK's own screens are not rebuilt: every member logs its name and what it was
 * handed under the tag "XYSdk", so a run shows it. Login answers from the account that a test or a
 * try gives with setAccount; billing always answers unpaid. The operator's praise server is
 * replaced by a small one that keeps each role's progress in memory for the app's run.
 */
package com.xy.mid_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.callback.XYCallback;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class XYSdk {
    private static final String TAG = "XYSdk";
    private static final XYSdk INSTANCE = new XYSdk();
    private static final int CODE_FAIL = -1;
    // A role's praise progress, as FLAG_STATUS reports it: nothing yet, image submitted, gift taken.
    private static final String STATUS_NONE = "0";
    private static final String STATUS_IMAGE = "1";
    private static final String STATUS_GIFT = "2";

    private final Map<String, String> praiseStatus = new HashMap<>();
    private UserListener userListener;
    private String accountId;
    private String accountToken;

    public static XYSdk getInstance() {
        return INSTANCE;
    }

    /** The account that the next login signs in; with a null id, login fails. */
    public void setAccount(String id, String token) {
        accountId = id;
        accountToken = token;
    }

    private static void log(String member, Object... args) {
        Log.i(TAG, member + " " + Arrays.deepToString(args));
    }

    /** The public fields of a PayInfo or RoleInfo, as name=value pairs. */
    private static String fields(Object info) {
        StringBuilder text = new StringBuilder();
        for (Field field : info.getClass().getFields()) {
            try {
                text.append(field.getName()).append('=').append(field.get(info)).append(", ");
            } catch (IllegalAccessException e) {
                text.append(field.getName()).append("=?, ");
            }
        }
        return text.toString();
    }

    public void attachBaseContext(Application application, Context base) {
        log("attachBaseContext", application, base);
    }

    public void initApplication(Application application) {
        log("initApplication", application);
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        log("onConfigurationChanged", context, newConfig);
    }

    public void setUserListener(UserListener listener) {
        userListener = listener;
        log("setUserListener", listener);
    }

    public void init(Activity activity, MidCallback callback) {
        log("init", activity);
        callback.onSuccess(new Bundle());
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        log("onCreate", activity, savedInstanceState);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged", activity, hasFocus);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        log("onSaveInstanceState", activity, outState);
    }

    public void onBackPressed(Activity activity) {
        log("onBackPressed", activity);
    }

    /** The SDK takes the back key for its own exit dialog, so it answers that it handled it. */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        log("onKeyDown", activity, keyCode, event);
        return true;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void login(Activity activity) {
        log("login", activity);
        if (accountId == null) {
            userListener.loginFail(CODE_FAIL, "没有可登录的账号");
            return;
        }
        XYUserInfo userInfo = new XYUserInfo();
        userInfo.id = accountId;
        userInfo.token = accountToken;
        userInfo.loginTime = System.currentTimeMillis();
        userListener.loginSuccess(userInfo);
    }

    /** Forgets the account, tells the game, then hands the screen back to it. */
    public void logout(Activity activity) {
        log("logout", activity);
        setAccount(null, null);
        userListener.logout();
        userListener.resume();
    }

    public void recharge(Activity activity, PayInfo payInfo, MidCallback callback) {
        log("recharge", activity, fields(payInfo));
        callback.onFail(CODE_FAIL, "未支付");
    }

    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        log("loadGameInfo", activity, fields(roleInfo));
    }

    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        log("createRoleInfo", activity, fields(roleInfo));
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        log("upgradeRoleInfo", activity, fields(roleInfo));
    }

    public void showUserAgrement(Activity activity) {
        log("showUserAgrement", activity);
    }

    public void SDKShowCancelAccount(Activity activity) {
        log("SDKShowCancelAccount", activity);
    }

    public void showHelpService(String uid, String sid, String roleName, String roleId, Activity activity) {
        log("showHelpService", uid, sid, roleName, roleId, activity);
    }

    /** Answers on the UI thread, as the server's reply would arrive; a null failure is success. */
    private static void reply(Activity activity, final XYCallback callback, final Bundle data, final String failure) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFail(CODE_FAIL, failure);
                }
            }
        });
    }

    public synchronized void getPraiseStatus(Activity activity, String roleId, XYCallback callback) {
        log("getPraiseStatus", activity, roleId);
        if (TextUtils.isEmpty(roleId)) {
            reply(activity, callback, null, "角色ID为空");
            return;
        }
        String status = praiseStatus.containsKey(roleId) ? praiseStatus.get(roleId) : STATUS_NONE;
        Bundle data = new Bundle();
        data.putBoolean("FLAG_IS_SUBMIT_IMAGE", !STATUS_NONE.equals(status));
        data.putBoolean("FLAG_IS_GET_GIFT", STATUS_GIFT.equals(status));
        data.putString("FLAG_STATUS", status);
        reply(activity, callback, data, null);
    }

    /** The review link is this app's page in the device's app store. */
    public void getPraiseLinkUrl(Activity activity, String channelFlag, XYCallback callback) {
        log("getPraiseLinkUrl", activity, channelFlag);
        Bundle data = new Bundle();
        data.putString("FLAG_CHANNEL_LINK",
                TextUtils.isEmpty(XyConfig.payPackageName) ? "" : "market://details?id=" + XyConfig.payPackageName);
        reply(activity, callback, data, null);
    }

    public synchronized void submitPraiseImage(Activity activity, String roleId, String roleName, String serverId, String serverName,
            String cpPraiseUrl, String filePath, String extData, String channelFlag, XYCallback callback) {
        log("submitPraiseImage", activity, roleId, roleName, serverId, serverName, cpPraiseUrl, filePath, extData, channelFlag);
        File image = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (TextUtils.isEmpty(roleId)) {
            reply(activity, callback, null, "角色ID为空");
        } else if (image == null || !image.isFile() || !image.canRead()) {
            reply(activity, callback, null, "截图文件不可读");
        } else {
            if (!praiseStatus.containsKey(roleId)) {
                praiseStatus.put(roleId, STATUS_IMAGE);
            }
            reply(activity, callback, new Bundle(), null);
        }
    }

    public synchronized void getPraiseGift(Activity activity, String roleId, String roleName, String serverId, String serverName,
            String cpPraiseUrl, String filePath, String extData, String channelFlag, XYCallback callback) {
        log("getPraiseGift", activity, roleId, roleName, serverId, serverName, cpPraiseUrl, filePath, extData, channelFlag);
        String status = praiseStatus.get(roleId);
        if (STATUS_IMAGE.equals(status)) {
            praiseStatus.put(roleId, STATUS_GIFT);
            reply(activity, callback, new Bundle(), null);
        } else {
            reply(activity, callback, null, STATUS_GIFT.equals(status) ? "奖励已领取" : "请先上传截图");
        }
    }
}
