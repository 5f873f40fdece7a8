/* Stand-in for the channel SDK's game settings (com.xy.mid_common), which no registry serves. */
package com.xy.mid_common.config;

public class XyConfig {
    public static String gameId;
    public static String gameFlag;
    public static boolean isInit;
    public static boolean isFaInit;
    public static String payPackageName;
    /** "0" blocks login; anything else allows it. */
    public static String is_login = "1";
    /** "0" blocks payment; anything else allows it. */
    public static String is_pay = "1";
}
