/* Stand-in for the channel SDK's utilities (com.xy.mid_common), which no registry serves. */
package com.xy.mid_common.utils;

import android.os.SystemClock;

public class XyUtil {
    private static final long FAST_CLICK_WINDOW_MS = 1000;
    private static long lastClickTime;

    /** True when called again within a second of its last call, so a repeated tap can be dropped. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_WINDOW_MS;
        lastClickTime = now;
        return fast;
    }
}
