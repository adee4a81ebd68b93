/*
 * Stand-in for the game engine's GL view, which no registry serves: it keeps the renderer that it is
 * handed, ignores the text field, and starts no GL thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private Cocos2dxRenderer mRenderer;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		mRenderer = renderer;
	}

	public Cocos2dxRenderer getRenderer() {
		return mRenderer;
	}

	public void setTextField(Cocos2dxEditText textField) {
	}
}
