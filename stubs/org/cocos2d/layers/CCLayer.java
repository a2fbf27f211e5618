// Stand-in for cocos2d-android's CCLayer (the engine is not served by a registry): a node that
// CCGLSurfaceView hands touches to while touch is enabled on it.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public static CCLayer node() {
		return new CCLayer();
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
