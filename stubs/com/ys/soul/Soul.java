/*
 * Stand-in for the channel's com.ys.soul.Soul library, which no registry serves. It is not
 * rebuilt: each member logs its call, so a run shows that the app reached it.
 */
package com.ys.soul;

import android.content.Context;
import android.util.Log;

public class Soul {

    public static void litBonfire(Context context, boolean debug) {
        Log.i("Soul", "litBonfire " + context + " " + debug);
    }

    public static String getUserAgent(Context context) {
        Log.i("Soul", "getUserAgent " + context);
        return System.getProperty("http.agent");
    }
}
