package com.xy.fusionscdzz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yueteng.scdzz.aligames";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "生存大作战_ucUc";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0";
  // Fields from product flavor: 生存大作战_ucUc
  public static final String FLAVOR_app = "生存大作战_uc";
  public static final String FLAVOR_channel = "uc";
  public static final String cAppId = "YOUR_C_APP_ID";
  public static final String cAppKey = "";
  public static final String cAppPublKey = "";
  public static final String cAppSecret = "";
  public static final boolean fenbao = false;
  public static final String merchantName = "";
  public static final String product_unit = "元";
  public static final String gameId = "1269";
  public static final String gameFlag = "scdzz";
  public static final boolean isInit = true;
  public static final boolean isFaInit = false;
  public static final boolean isXYPlat = true;
  public static final String payPackageName = "com.yueteng.scdzz.aligames";
  public static final boolean isExit = true;
  public static final String appChannel = "uc";
  public static final String channelId = "11453265";
  public static final int exchangeRate = 10;
  public static final boolean isHWNewGame = true;
  public static final boolean isYYBNewKey = true;
  public static final String channelFlag = "xy";
  public static final String game_channel = "3005";
  public static final String game_opName = "xy3";
  public static final String game_pid = "3";
}
