// Stand-in for cocos2d-android's CCGLSurfaceView (the engine is not served by a registry). It
// renders nothing: it hands its touches to the running scene. A menu that takes a touch as it
// goes down gets the whole touch; otherwise every touch-enabled layer gets it.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends View {
	private CCLayer claimedBy;

	public CCGLSurfaceView(Context context) {
		super(context);
		// The game reads its assets (sprite frames, sounds) through the director before it
		// attaches this view, so the director has the view's context from here on.
		CCDirector.sharedDirector().attachInView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null)
			return true;
		List<CCLayer> layers = new ArrayList<CCLayer>();
		collectTouchLayers(scene, layers);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			claimedBy = null;
			for (CCLayer layer : layers) {
				if (layer instanceof CCMenu && layer.ccTouchesBegan(event)) {
					claimedBy = layer;
					return true;
				}
			}
		}
		if (claimedBy != null)
			layers = Collections.singletonList(claimedBy);
		for (CCLayer layer : layers) {
			if (CCDirector.sharedDirector().getRunningScene() != scene)
				break;
			if (layer instanceof CCMenu && layer != claimedBy)
				continue;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP)
				layer.ccTouchesEnded(event);
		}
		return true;
	}

	private static void collectTouchLayers(CCNode node, List<CCLayer> layers) {
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
			layers.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			collectTouchLayers(child, layers);
	}
}
