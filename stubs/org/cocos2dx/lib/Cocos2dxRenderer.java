/*
 * Stand-in for the game engine's renderer, which no registry serves: it draws nothing and logs
 * each call that the engine would act on, under the tag "game".
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	public void onDrawFrame(GL10 gl) {
		Log.i("game", "onDrawFrame " + gl);
	}

	public void handleOnPause() {
		Log.i("game", "handleOnPause");
	}

	public void handleOnResume() {
		Log.i("game", "handleOnResume");
	}
}
