/* Stand-in for the channel SDK's signed-in account (com.xy.mid_common), which no registry serves. */
package com.xy.mid_common.bean;

public class XYUserInfo {
    public String id;
    public String token;
    /** When the account signed in, in milliseconds since the epoch. */
    public long loginTime;
}
