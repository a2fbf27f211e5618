// Stand-in for cocos2d-android's CCDirector (the engine is not served by a registry). It renders
// nothing: it holds the running scene and ticks it on the main looper every animation interval
// while it is not paused.
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector sharedDirector;

	private CCGLSurfaceView view;
	private CGSize winSize = CGSize.make(0, 0);
	private CCScene runningScene;
	private long frameMillis = 16;
	private long lastFrame;
	private boolean paused;
	private Handler handler;
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (runningScene != null)
				((CCNode) runningScene).tick(dt);
			startAnimation();
		}
	};

	public static CCDirector sharedDirector() {
		if (sharedDirector == null)
			sharedDirector = new CCDirector();
		return sharedDirector;
	}

	public void attachInView(CCGLSurfaceView view) {
		this.view = view;
	}

	/** The context of the attached view, where the assets are read from. */
	public Context getContext() {
		return view.getContext();
	}

	public void setScreenSize(float width, float height) {
		winSize = CGSize.make(width, height);
	}

	public CGSize winSize() {
		return winSize;
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		frameMillis = Math.max(1, Math.round(seconds * 1000));
	}

	/** Android's y grows downward, GL's upward. */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, winSize.height - p.y);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	/** Starts the first scene; once one runs, replaceScene is the call. */
	public void runWithScene(CCScene scene) {
		if (runningScene != null)
			throw new IllegalStateException("A scene is running: use replaceScene");
		replaceScene(scene);
	}

	public void replaceScene(CCScene scene) {
		CCScene old = runningScene;
		runningScene = scene;
		if (old != null) {
			old.onExit();
			old.cleanup();
		}
		scene.onEnter();
		startAnimation();
	}

	public void pause() {
		paused = true;
		stopAnimation();
	}

	public void resume() {
		paused = false;
		startAnimation();
	}

	public void end() {
		CCScene old = runningScene;
		runningScene = null;
		stopAnimation();
		if (old != null) {
			old.onExit();
			old.cleanup();
		}
	}

	private void startAnimation() {
		stopAnimation();
		if (paused || runningScene == null)
			return;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, frameMillis);
	}

	private void stopAnimation() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
		handler.removeCallbacks(frame);
	}
}
