package com.xy.fusionscdzz;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.CommonApplication;
import com.ys.soul.Soul;

/**
 * Fills the static XyConfig and ChannelConfig fields, then starts the SDK.
 */
public class MyApp extends CommonApplication  {

    @Override
    public void onCreate() {
        super.onCreate();
        // These values mirror BuildConfig; change both together.
        XyConfig.gameId = "1269";
        XyConfig.gameFlag = "scdzz";
        XyConfig.isInit = true;
        XyConfig.isFaInit = false;
        XyConfig.payPackageName = "com.yueteng.scdzz.aligames";
        ChannelConfig.appChannel = "uc";
        ChannelConfig.cAppId = "YOUR_C_APP_ID";
        ChannelConfig.cAppKey = "";
        ChannelConfig.cAppSecret = "";
        ChannelConfig.cAppPublKey = "";
        ChannelConfig.xyChannelId = "11453265";
        ChannelConfig.productUnit = "元";
        ChannelConfig.huawei_fenbao = false;
        ChannelConfig.isHWNewGame = true;
        ChannelConfig.isYYBNewKey = true;
        // "3005_3" is game_channel "3005" plus "_" plus game_pid "3".
        ChannelConfig.game_channel = "3005_3";
        ChannelConfig.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Soul.litBonfire(this, false);
        // Runs last, so the SDK sees every field set above.
        XYSdk.getInstance().initApplication(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        XYSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }
}
