/*
 * Stand-in for the game engine's activity, which no registry serves: it only logs what the engine
 * would be told, under the tag "game".
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

	protected void setPackageName(String packageName) {
		Log.i("game", "setPackageName " + packageName);
	}
}
