/*
 * Copies build-time constants into the SDK's static XyConfig and ChannelConfig at application
 * start, then calls initApplication. The copying runs after super.onCreate and before
 * initApplication, so the values are already set when initApplication runs. Context attachment and
 * configuration changes are also forwarded to the SDK.
 */
package com.xy.fusionscdzz;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.CommonApplication;
import com.ys.soul.Soul;

public class MyApp extends CommonApplication  {

    @Override
    public void onCreate() {
        super.onCreate();
        XyConfig.gameId = BuildConfig.gameId;
        XyConfig.gameFlag = BuildConfig.gameFlag;
        XyConfig.isInit = BuildConfig.isInit;
        XyConfig.isFaInit = BuildConfig.isFaInit;
        XyConfig.payPackageName = BuildConfig.payPackageName;
        ChannelConfig.appChannel = BuildConfig.appChannel;
        ChannelConfig.cAppId = BuildConfig.cAppId;
        ChannelConfig.cAppKey = BuildConfig.cAppKey;
        ChannelConfig.cAppSecret = BuildConfig.cAppSecret;
        ChannelConfig.cAppPublKey = BuildConfig.cAppPublKey;
        ChannelConfig.xyChannelId = BuildConfig.channelId;
        ChannelConfig.productUnit = BuildConfig.product_unit;
        ChannelConfig.huawei_fenbao = BuildConfig.fenbao;
        ChannelConfig.isHWNewGame = BuildConfig.isHWNewGame;
        ChannelConfig.isYYBNewKey = BuildConfig.isYYBNewKey;
        // Joins the channel and pid with an underscore; with the shown constants this gives
        // "3005_3".
        ChannelConfig.game_channel = BuildConfig.game_channel + "_" + BuildConfig.game_pid;
        // Fixes the orientation the SDK is given to portrait, whatever the build flavor.
        ChannelConfig.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Soul.litBonfire(this, false);
        XYSdk.getInstance().initApplication(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The superclass attaches the base context before the SDK receives it.
        XYSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }
}
