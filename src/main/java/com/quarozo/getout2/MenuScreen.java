/*
 * Draws the main menu over a centred background and turns touches inside fixed screen rectangles
 * into actions: Play goes to the difficulty state, Help goes to the help state, and Exit ends the
 * director and the process. ccTouchesBegan records which rectangle the finger went down in, and
 * ccTouchesEnded acts only if it lifts in the same one, so dragging off a button cancels it. A
 * separate CCMenu toggle flips GameManager.bSound through onSound.
 */
package com.quarozo.getout2;

import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class MenuScreen extends CCLayer {
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new MenuScreen();
		scene.addChild(layer);
		return scene;
	}

	CCMenuItemImage sound_item;
	CGSize size;
	CCLabel soundlbl;
	CGRect rectPlay;
	CGRect rectHelp;
	CGRect rectExit;
	public enum Button { Play, Help, Exit, None }
	/**
	 * Set on every touch-down and read on touch-up; it is None when the touch began outside all
	 * three rectangles.
	 */
	Button touchDownButton;

	protected MenuScreen() {
		setIsTouchEnabled(true);
		size = CCDirector.sharedDirector().winSize();
		CCSprite bg = CCSprite.sprite("menubg.png");
		bg.setPosition(size.width / 2, size.height / 2);
		addChild(bg);

		// Arguments are x, y, width and height in GL points with a bottom-left origin, not scaled
		// to winSize; Play covers x 91–234 and y 242–297.
		rectPlay = CGRect.make(91, 242, 143, 55);
		rectHelp = CGRect.make(91, 168, 143, 55);
		rectExit = CGRect.make(160, 75, 100, 41);

		CCSprite kf = CCSprite.sprite("koreaFlag.png");
		kf.setPosition(23, size.height / 2);
		addChild(kf);

		AddSoundButton();
	}

	public void onStart(Object sender) {
		GameManager.switchState(Constants.STATE_DIFFICULTY);
	}

	public void onHelp(Object sender) {
		GameManager.switchState(Constants.STATE_HELP);
	}

	public void onExit(Object sender) {
		CCDirector.sharedDirector().end();
		System.exit(0);
	}

	public void AddSoundButton() {
		sound_item = CCMenuItemImage.item("soundon.png", "soundoff.png", this,
				"onSound");
		CCMenu soundMenu = CCMenu.menu(sound_item);
		soundMenu.setPosition(CGPoint.ccp(size.width / 2 - 45, size.height / 2 - 138));
		addChild(soundMenu);

		// The normal image is replaced to match the current sound flag, since the item is built
		// with soundon.png as its normal image.
		if (GameManager.bSound)
			sound_item.setNormalImage(CCSprite.sprite("soundon.png"));
		else
			sound_item.setNormalImage(CCSprite.sprite("soundoff.png"));
	}

	public void onSound(Object sender) { 
		if (!GameManager.bSound) {
			GameManager.bSound = true;
			// The click plays only when sound is switched on, after the flag is already true.
			GameManager.playSoundEffect(R.raw.click);
			sound_item.setNormalImage(CCSprite.sprite("soundon.png"));
		} else {
			GameManager.bSound = false;
			sound_item.setNormalImage(CCSprite.sprite("soundoff.png"));
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		touchDownButton = Button.None;
		// convertToGL flips the view's top-left y into the bottom-left space the rectangles use.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));

		if (CGRect.containsPoint(rectPlay, location)) {
			touchDownButton = Button.Play;
		} else if (CGRect.containsPoint(rectHelp, location)) {
			touchDownButton = Button.Help;
		} else if (CGRect.containsPoint(rectExit, location)) {
			touchDownButton = Button.Exit;
		}

		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		Button touchUpButton = Button.None;

		if (CGRect.containsPoint(rectPlay, location)) {
			touchUpButton = Button.Play;
		} else if (CGRect.containsPoint(rectHelp, location)) {
			touchUpButton = Button.Help;
		} else if (CGRect.containsPoint(rectExit, location)) {
			touchUpButton = Button.Exit;
		}

		// Two None values also match, but the switch has no None case, so nothing happens. For
		// example, a touch down at (100,250) picks Play; lifting at (100,200) gives None, so no
		// action runs.
		if (touchDownButton == touchUpButton) {
			Log.e("Touch", "" + touchUpButton);

			switch (touchDownButton) {
			case Play:
				GameManager.playSoundEffect(R.raw.click);
				GameManager.switchState(Constants.STATE_DIFFICULTY);
				break;
			case Help:
				GameManager.playSoundEffect(R.raw.click);
				GameManager.switchState(Constants.STATE_HELP);
				break;
			case Exit:
				GameManager.playSoundEffect(R.raw.click);
				CCDirector.sharedDirector().end();
				System.exit(0);
				break;
			}
		}

		return true;
	}
}
