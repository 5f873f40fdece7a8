/*
 * Stand-in for the cocos2d-x engine's activity, which hosts the engine's view and its script
 * runtime. The engine is not rebuilt here: this is a plain Activity, so the game's own activities
 * start and run their lifecycle.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
