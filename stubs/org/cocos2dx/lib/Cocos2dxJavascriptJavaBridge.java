/*
 * Stand-in for the cocos2d-x engine's Java-to-script bridge. There is no script runtime here:
 * evalString logs the script line it was handed, so a run shows what the script received.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
