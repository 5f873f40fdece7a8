package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The game's activity on the cocos2d-x engine. The script layer calls the SDK methods below, which
 * a channel's activity implements; results go back to the script through evalStr.
 */
public abstract class AppActivity extends Cocos2dxActivity {

    public abstract void SDKLogin();

    public abstract void SDKLogout();

    public abstract void SDKPay(String rmb, String SDKUid, String roleName, String itemId, String itemName, String roleid, String serverid, String orderId, String callbackUrl, String extra1, String extra2, String areaName, String rolelevel);

    public abstract void SDKLoginGame(String useid, String serverId, String roleId, String roleName, String serverName, String roleLevel, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6);

    public abstract void SDKCreateRole(String useid, String serverId, String roleId, String roleName, String serverName, String roleLevel, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6);

    public abstract void SDKPlayerInfo(String useid, String serverId, String roleId, String roleName, String serverName, String roleLevel, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6);

    public abstract void showUserAgrement();

    public abstract void SDKShowCancelAccount();

    public abstract void helpService(String SDKuid, String SDKsid, String roleName, String roleId);

    /**
     * Calls the script's global function nativeCallback(tag, str). Both travel as quoted string
     * literals, so str reaches the script intact whatever quotes it holds.
     */
    public void evalStr(String tag, String str) {
        Cocos2dxJavascriptJavaBridge.evalString("nativeCallback(" + JSONObject.quote(tag) + "," + JSONObject.quote(str) + ")");
    }
}
