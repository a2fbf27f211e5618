/*
 * Shows splash.png centred on the screen for 1.5 seconds, then passes Constants.STATE_SPLASH to
 * GameManager.switchState. scene() wraps a new layer in a scene. The constructor schedules
 * GoToMenuLayer by its name string, and onExit drops timers and children when the layer leaves the
 * stage.
 */
package com.quarozo.getout2;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LogoScreen extends CCLayer {
	private static float timeInLogoScreen = 1.5f;

	// return scene
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new LogoScreen();
		scene.addChild(layer);
		return scene;
	}

	protected LogoScreen() {
		CGSize s = CCDirector.sharedDirector().winSize();
		CCSprite background = CCSprite.sprite("splash.png");
		background.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		addChild(background, 0);
		schedule("GoToMenuLayer", timeInLogoScreen);
	}

	public void GoToMenuLayer(float dt) {
		// The scheduled timer repeats every interval until removed, so unscheduling here makes it
		// fire just once.
		unschedule("GoToMenuLayer");
		GameManager.switchState(Constants.STATE_SPLASH);
	}

	@Override
	public void onExit() {
		super.onExit();
		unscheduleAllSelectors();
		removeAllChildren(true); 
	}

}
