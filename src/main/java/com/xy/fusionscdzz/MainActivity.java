/*
 * Connects the game activity to the XYSdk singleton. Each lifecycle and system callback is
 * forwarded to the SDK. The SDKLogin, SDKPay and role overrides turn plain string arguments into
 * SDK calls, building PayInfo or RoleInfo objects where needed. Login results come back through
 * mUserListener, which hands them to the inherited evalStr. The static inst and clipboardManager
 * are only assigned in onCreate, so they stay null until the first activity has been created. The
 * listener must be registered before init and the SDK's own onCreate, and onCreate does these in
 * that order.
 */
package com.xy.fusionscdzz;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.callback.XYCallback;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.LogUtil;
import com.xy.mid_common.utils.XyUtil;
import com.ys.soul.Soul;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppActivity {

    /**
     * Holds the bundle from onCreate so the same one is passed to the SDK's onCreate after init.
     */
    private Bundle mSavedInstanceState;
    public  static JSONObject loginObject = new JSONObject();
    /**
     * Assigned as the last step of onCreate; null before that.
     */
    public static ClipboardManager clipboardManager;   //复制粘贴
    /**
     * The most recently created instance, set before super.onCreate so it is already available
     * while the superclass is creating.
     */
    public static MainActivity inst;
    /**
     * Registered with the SDK in onCreate before init, so it is in place for any login or logout
     * event the SDK reports.
     */
    private UserListener mUserListener = new UserListener() {    //登录回调
        @Override
        public void loginSuccess(XYUserInfo userInfo) {
            // With the shown config, the payload looks like
            // {"userid":…,"token":…,"time":…,"appChannel":"3005","gamepid":"3","gameId":"1269"};
            // gameId comes from XyConfig, which MyApp fills from BuildConfig.gameId.
            JSONObject obj = new JSONObject();
            // If a put throws, the keys after it are skipped and the partly filled object is still
            // sent below.
            try {
                obj.put("userid", userInfo.id);
                obj.put("token", userInfo.token);
                obj.put("time", userInfo.loginTime);
                obj.put("appChannel", SDKChannelId());
                obj.put("gamepid", BuildConfig.game_pid);
                obj.put("gameId", XyConfig.gameId);
            } catch (Exception e) {
            }
            LogUtil.e("loginSuccess userid = " + userInfo.id);
            evalStr("CALLBACK_LOGIN", obj.toString());
        }

        @Override
        public void loginFail(int errCode, String msg) {
            // A failed login is only logged; nothing is passed to evalStr.
            LogUtil.e("loginFail errCode: " + errCode + "||msg: " + msg);
        }

        @Override
        public void logout() {
            LogUtil.e("logout = ");
            // Logout is reported with an empty string as its payload.
            evalStr("CALLBACK_LOGOUT", "");
        }

        @Override
        public void resume() {
            // Runs this activity's full onResume, so super.onResume and the SDK's onResume are
            // called again.
            onResume();
        }
    };
    //渠道id
    public String SDKChannelId() {
        // Always the constant "3005". MyApp gives the SDK a different form, "3005_3".
        return BuildConfig.game_channel;
    }

    //SDK初始化，必接(生命周期)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.e("SDKOnCreate");
        inst = this;
        mSavedInstanceState = savedInstanceState;
        // The superclass is created only after inst and the saved bundle are stored.
        super.onCreate(savedInstanceState);
        // The listener is set before init so that it is already registered when init is called.
        XYSdk.getInstance().setUserListener(mUserListener);
        Soul.getUserAgent(getApplication());
        // Both init callbacks are empty, so the rest of onCreate runs the same way whether init
        // succeeds or fails.
        XYSdk.getInstance().init(this, new MidCallback() {
            @Override
            public void onSuccess(Bundle data){

            }
            @Override
            public void onFail(int code, String msg){

            }
        });

        XYSdk.getInstance().onCreate(this, mSavedInstanceState);
        LogUtil.e("SDKOnCreate");
        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);  //复制粘贴
    }

    @Override
    public void onResume() {
        LogUtil.e("onResume");
        super.onResume();
        // On resume, start, restart and stop the superclass runs first and the SDK second. Pause
        // and destroy use the reverse order.
        XYSdk.getInstance().onResume(this);
    }

    @Override
    public void onStart() {
        LogUtil.e("onStart");
        super.onStart();
        XYSdk.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        LogUtil.e("onPause");
        // On pause, the SDK is notified before the superclass handles it.
        XYSdk.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        LogUtil.e("onRestart");
        super.onRestart();
        XYSdk.getInstance().onRestart(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.e("onNewIntent");
        super.onNewIntent(intent);
        XYSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onStop() {
        LogUtil.e("onStop");
        super.onStop();
        XYSdk.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        // On destroy, the SDK is notified before the superclass tears the activity down.
        XYSdk.getInstance().onDestroy(this);
        LogUtil.e("SDKOnDestroy");
        super.onDestroy();
    }

    //权限申请
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XYSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XYSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XYSdk.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("onBackPressed");
        // The back press goes only to the SDK. The superclass handler is not called, so whether
        // the activity closes depends on the SDK.
        XYSdk.getInstance().onBackPressed(this);
    }
    //登录，必接
    @Override
    public void SDKLogin() {
        LogUtil.e("SDKLogin");
        // When is_login is exactly "0", a toast is shown and login never starts. Any other value
        // goes on to the SDK login.
        if (XyConfig.is_login.equals("0")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "该游戏已限制登陆了，谢谢！", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // Posted with runOnUiThread so the SDK login runs on the main thread, whichever thread
        // calls SDKLogin.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XYSdk.getInstance().login(MainActivity.this);
            }
        });
    }
    //退出登录，必接
    @Override
    public void SDKLogout() {
        LogUtil.e("SDKLogout");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XYSdk.getInstance().logout(MainActivity.this);
            }
        });
    }
    //支付，必接
    @Override
    public void SDKPay(String rmb, final String SDKUid, String roleName, String itemId, String itemName, String roleid, String serverid, String orderId, String callbackUrl, String extra1, String extra2, String areaName, String rolelevel) {
        LogUtil.e("SDKPay");
        LogUtil.e("SDKPay rmb: " + rmb);
        LogUtil.e("SDKPay SDKUid: " + SDKUid);
        LogUtil.e("SDKPay roleName: " + roleName);
        LogUtil.e("SDKPay itemId: " + itemId);
        LogUtil.e("SDKPay serverId: " + serverid);
        LogUtil.e("SDKPay orderId: " + orderId);
        LogUtil.e("SDKPay callbackUrl: " + callbackUrl);
        LogUtil.e("SDKPay extra1: " + extra1);
        LogUtil.e("SDKPay extra2: " + extra2);
        // A call that isFastClick reports as too soon is dropped without a toast or a callback.
        if(XyUtil.isFastClick())    //防止重复点击
            return;
        // An is_pay value of "0" blocks payment the same way is_login blocks login: only a toast
        // is shown.
        if (XyConfig.is_pay.equals("0")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "该游戏已限制支付，谢谢！", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
            // The amount is passed through as the caller's string, and areaName becomes
            // serverName.
            final PayInfo payInfo = new PayInfo();
            payInfo.money = rmb;
            payInfo.productId = itemId;
            payInfo.productName = itemName;
            payInfo.gameUid = SDKUid;
            payInfo.orderId = orderId;
            payInfo.serverId = serverid;
            payInfo.serverName = areaName;
            payInfo.roleId = roleid;
            payInfo.roleName = roleName;
            payInfo.roleLevel = rolelevel;
            payInfo.callbackUrl = callbackUrl;
            // null, "" and the literal text "null" all become "", so extra1 "null" is sent as "".
            // extra2 is passed through unchanged, even if it is null.
            if (TextUtils.isEmpty(extra1) || extra1.equals("null")) {
                payInfo.extra1 = "";
            } else {
                payInfo.extra1 = extra1;
            }
            payInfo.extra2 = extra2;
            // 在UI线程调用支付接口
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both recharge callbacks are empty, so the payment result is not reported
                    // back from this class.
                    XYSdk.getInstance().recharge(MainActivity.this, payInfo, new MidCallback() {
                        @Override
                        public void onSuccess(Bundle data) {

                        }
                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                }
            });
    }

    //联运，选接(进入游戏)
    @Override
    public void SDKLoginGame(String useid, String serverId, String roleId, String roleName, String serverName, String roleLevel, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        LogUtil.e("SDKLoginGame");
        LogUtil.e("SDKLoginGame     uid=" + useid);
        LogUtil.e("SDKLoginGame     sid=" + serverId);
        LogUtil.e("SDKLoginGame  roleId=" + roleId);
        // Only extra5 is used, as the role's creation time. extra1–4 and extra6 are ignored.
        // Unlike login and pay, this runs on the caller's thread.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = useid;   //游戏uid
        roleInfo.serverId = serverId;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = roleLevel;
        roleInfo.createRoleTime = extra5;
        XYSdk.getInstance().loadGameInfo(this, roleInfo);
    }

    @Override
    public void SDKCreateRole(String useid, String serverId, String roleId, String roleName, String serverName, String roleLevel, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        LogUtil.e("SDKCreateRole");
        LogUtil.e("SDKCreateRole  uid=" + useid);
        LogUtil.e("SDKCreateRole  sid=" + serverId);
        LogUtil.e("SDKCreateRole  roleId=" + roleId);
        LogUtil.e("SDKCreateRole  roleName=" + roleName);
        // Same mapping as SDKLoginGame, but reported through createRoleInfo.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = useid;
        roleInfo.serverId = serverId;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = roleLevel;
        roleInfo.createRoleTime = extra5;
        XYSdk.getInstance().createRoleInfo(this, roleInfo);
    }

    @Override
    public void SDKPlayerInfo(String useid, String serverId, String roleId, String roleName, String serverName, String roleLevel, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        LogUtil.e("SDKPlayerInfo");
        LogUtil.e("SDKPlayerInfo   serverId=" + serverId);
        LogUtil.e("SDKPlayerInfo   area=" + serverName);
        LogUtil.e("SDKPlayerInfo   role=" + roleName);
        LogUtil.e("SDKPlayerInfo   rank=" + roleLevel);
        LogUtil.e("SDKPlayerInfo   sociaty=" + extra2);
        // Same mapping again, reported through upgradeRoleInfo. extra2 is only logged.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = useid;
        roleInfo.serverId = serverId;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = roleLevel;
        roleInfo.createRoleTime = extra5;
        XYSdk.getInstance().upgradeRoleInfo(this, roleInfo);
    }
    @Override
    public void showUserAgrement(){
        XYSdk.getInstance().showUserAgrement(this);//展示用户协议
        LogUtil.e("xysdk   SDKCallUserAgreement");
    }
    //注销账户
    @Override
    public void SDKShowCancelAccount() {
        XYSdk.getInstance().SDKShowCancelAccount(this);
        LogUtil.e("xysdk   SDKShowCancelAccount");
    }

    //客服，选接
    @Override
    public void helpService(String SDKuid, String SDKsid, String roleName, String roleId) {
        LogUtil.e("XYSDK   helpService SDKUid:" + SDKuid + "||sid:" + SDKsid + "||roleName:" + roleName + "||roleId:" + roleId);
        // The four identifiers are passed as given, and the activity is passed last.
        XYSdk.getInstance().showHelpService(SDKuid, SDKsid, roleName, roleId, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e("onKeyDown = ");
        // Only back-key down events reach the SDK, and the SDK's return value decides whether the
        // event is consumed. Every other key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {   //监听硬件返回键
            return XYSdk.getInstance().onKeyDown(this, keyCode, event);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are given to the superclass first, then to the SDK.
        XYSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


    /**
     *
     * 获取游戏点赞相关信息
     */
    public void getPraiseStatus(final String roleId) {

        // A null bundle gives false, false and "0"; a missing FLAG_STATUS key also gives "0". The
        // result is only logged, not passed to the game.
        XYSdk.getInstance().getPraiseStatus(MainActivity.this, roleId, new XYCallback() {
            @Override
            public void onSuccess(Bundle data) {
                boolean isSubmitImage = data != null && data.getBoolean("FLAG_IS_SUBMIT_IMAGE");
                boolean isGetGift = data != null && data.getBoolean("FLAG_IS_GET_GIFT");
                String status = data != null ? data.getString("FLAG_STATUS", "0") : "0";

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isSubmitImage", isSubmitImage);
                    jsonObject.put("isGetGift", isGetGift);
                    jsonObject.put("status", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("onSDKGetPraiseStatus", jsonObject.toString());
            }

            @Override
            public void onFail(int code, String desc) {
                Toast.makeText(MainActivity.this, desc, Toast.LENGTH_SHORT).show();
                Log.i("onSDKGetPraiseStatus", "获取状态失败");
            }
        });
    }

    /**
     *
     * 获取评论地址
     */
    public void getPraiseLinkUrl() {
        XYSdk.getInstance().getPraiseLinkUrl(MainActivity.this, BuildConfig.channelFlag, new XYCallback() {
            @Override
            public void onSuccess(Bundle data) {
                // getString may return null. TextUtils.isEmpty treats null and "" alike, so either
                // one ends the callback without opening anything.
                String channelLink = "";
                if (data != null) {
                    channelLink = data.getString("FLAG_CHANNEL_LINK");
                }

                if (TextUtils.isEmpty(channelLink)) {
                    return;
                }
                try {
                    // Opens the link with a VIEW intent through a chooser. If startActivity
                    // throws, for example when no app can handle the link, the exception is caught
                    // and printed.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(channelLink);
                    intent.setData(content_url);
                    startActivity(Intent.createChooser(intent, "请选择浏览器"));

                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    Log.i("onSDKGetPraiseLinkUrl", "打开评论页面");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String desc) {
                // On failure the SDK's description is shown as a short toast.
                Toast.makeText(MainActivity.this, desc, Toast.LENGTH_SHORT).show();
                Log.i("onSDKGetPraiseLinkUrl", "打开评论页面失败");
            }
        });
    }

    /**
     *
     * 上传点赞截图
     */
    public void submitPraiseImage(String roleId, String roleName, String serverId, String serverName, String cpPraiseUrl,
            String filePath, String extData ) {
        Log.i( "submitPraiseImage", "start" );
        // BuildConfig.channelFlag ("xy") is sent along with the role and file data. A success
        // shows a toast; a failure is only logged with succ false.
        XYSdk.getInstance().submitPraiseImage(MainActivity.this, roleId, roleName, serverId, serverName, cpPraiseUrl, filePath, extData, BuildConfig.channelFlag, new XYCallback() {
            @Override
            public void onSuccess(Bundle data) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("succ", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(MainActivity.this, "上传截图成功", Toast.LENGTH_SHORT).show();
                Log.i("onSDKSubmitPraiseImage", jsonObject.toString());
            }

            @Override
            public void onFail(int code, String desc) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("succ", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("onSDKSubmitPraiseImage", jsonObject.toString());
            }
        });
    }

    /**
     * Same call and callback pattern as submitPraiseImage, but through getPraiseGift and with a
     * different success toast.
     */
    public void getPraiseGift(String roleId, String roleName, String serverId, String serverName, String cpPraiseUrl,
            String filePath, String extData ) {
        Log.i( "getPraiseGift", "start" );
        XYSdk.getInstance().getPraiseGift(MainActivity.this, roleId, roleName, serverId, serverName, cpPraiseUrl, filePath, extData, BuildConfig.channelFlag, new XYCallback() {
            @Override
            public void onSuccess(Bundle data) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("succ", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(MainActivity.this, "领取奖励成功", Toast.LENGTH_SHORT).show();
                Log.i("onSDKGetPraiseGift", jsonObject.toString());

            }

            @Override
            public void onFail(int code, String desc) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("succ", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("onSDKGetPraiseGift", jsonObject.toString());
            }
        });
    }
}
