/*
 * Difficulty-choice screen built as a cocos2d layer: a background sprite plus five fixed touch
 * rectangles, four for difficulties and one for back. A press records which rectangle was hit in
 * touchDownButton. The release hit-tests again and acts only when both touches name the same
 * button. It then plays a click, writes the page range into GameManager's static fields and
 * changes scene through GameManager.switchState. AddSoundButton adds a sound toggle whose menu
 * item calls onSound by name.
 */
package com.quarozo.getout2;

import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class DifficultyScreen extends CCLayer {

	/**
	 * Names the rectangle that was hit, and None means a touch outside all five.
	 */
	public enum Button {
		Easy,
		Medium,
		Hard,
		Expert,
		Back,
		None
	}
	
	CGRect rectEasy;
	CGRect rectMedium;
	CGRect rectHard;
	CGRect rectExpert;
	CGRect rectBack;
	CGSize size;
	CCMenuItemImage sound_item;
	
	/**
	 * Set on every press and read on release, so ccTouchesEnded relies on ccTouchesBegan having
	 * run first for the same touch.
	 */
	Button touchDownButton;

	private int x;
	private int starty;
	private int diffy;

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new DifficultyScreen();
		scene.addChild(layer);
		return scene;
	}

	protected DifficultyScreen() {
		this.setIsTouchEnabled(true);
		
		// CGRect.make takes x, y, width and height in GL coordinates with the origin at the bottom
		// left, the space that convertToGL maps touches into; Easy spans x 91 to 232 and y 356 to
		// 406.
		rectEasy = CGRect.make(91, 356, 141, 50);
		rectMedium = CGRect.make(91, 284, 141, 50);
		rectHard = CGRect.make(91, 212, 141, 50);
		rectExpert = CGRect.make(91, 144, 141, 50);
		rectBack = CGRect.make(120, 59, 85, 50);
		
		size = CCDirector.sharedDirector().winSize();

		CCSprite bg = CCSprite.sprite("modebg.png");
		bg.setPosition(size.width / 2, size.height / 2);
		this.addChild(bg);
		
	}

	/**
	 * Sets the mode and a three-page range from 1 to 3, starting on page 1, before opening level
	 * selection; onMedium and onHard do the same with 4 to 7 and 8 to 10.
	 */
	public void onEasy(Object obj) {
		GameManager.difficultyMode = GameManager.DifficultyMode.Easy;
		GameManager.startPageNumber = 1;
		GameManager.endPageNumber = 3;
		GameManager.currentPageNumber = 1;
		GameManager.switchState(Constants.STATE_LEVEL);
	}

	public void onMedium(Object sender) {
		GameManager.difficultyMode = GameManager.DifficultyMode.Medium;
		GameManager.startPageNumber = 4;
		GameManager.endPageNumber = 7;
		GameManager.currentPageNumber = 4;
		GameManager.switchState(Constants.STATE_LEVEL);
	}

	public void onHard(Object sender) {
		GameManager.difficultyMode = GameManager.DifficultyMode.Hard;
		GameManager.startPageNumber = 8;
		GameManager.endPageNumber = 10;
		GameManager.currentPageNumber = 8;
		GameManager.switchState(Constants.STATE_LEVEL);
	}

	public void onRandom(Object sender) {
		GameManager.difficultyMode = GameManager.DifficultyMode.Random;
		GameManager.switchState(Constants.STATE_LEVEL);
	}

	public void AddSoundButton() {
		// sound button
		sound_item = CCMenuItemImage.item("soundon.png","soundoff.png", this, "onSound");

		CCMenu soundMenu = CCMenu.menu(sound_item);
		// Offset from the top-right corner by 25 plus 5 points on each axis, so on a 320-wide
		// screen the menu's x is 290.
		soundMenu.setPosition(CGPoint.ccp(size.width - Constants.SOUND_MENU_OFFSET_X_RIGHT_TOP_POSITION - Constants.SPACE_REQUIRED_BETWEEN_LEVELS,
										size.height - Constants.SOUND_MENU_OFFSET_Y_RIGHT_TOP_POSITION - Constants.SPACE_REQUIRED_BETWEEN_LEVELS));
		this.addChild(soundMenu);

		if (GameManager.bSound) {
			sound_item.setNormalImage(CCSprite.sprite("soundon.png"));
		} else {
			sound_item.setNormalImage(CCSprite.sprite("soundoff.png"));
		}

	}

	/**
	 * Turning sound off also stops the music, but turning it on only flips the flag and the image
	 * and does not start any music itself.
	 */
	public void onSound(Object sender) {
		if (!GameManager.bSound) {
			GameManager.bSound = true;
			sound_item.setNormalImage(CCSprite.sprite("soundon.png"));
		} else {
			GameManager.bSound = false;
			GameManager.stopMusic();
			sound_item.setNormalImage(CCSprite.sprite("soundoff.png"));
		}
	}
	
	public boolean ccTouchesBegan(MotionEvent event) {
		touchDownButton = Button.None;
		
		// MotionEvent coordinates have their origin at the top left, so they are converted to GL
		// space before they are tested against the rectangles.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		// The tests run in order and the first match wins; the five rectangles do not overlap, so
		// the order only matters if they are moved.
		if (CGRect.containsPoint(rectEasy, location)) {
			touchDownButton = Button.Easy;
		}else if (CGRect.containsPoint(rectMedium, location)) {
			touchDownButton = Button.Medium;
		}else if (CGRect.containsPoint(rectHard, location)) {
			touchDownButton = Button.Hard;
		}else if (CGRect.containsPoint(rectExpert, location)) {
			touchDownButton = Button.Expert;
		}else if (CGRect.containsPoint(rectBack, location)) {
			touchDownButton = Button.Back;
		}

		return true;
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		
		Button touchUpButton = Button.None;
		if (CGRect.containsPoint(rectEasy, location)) {
			touchUpButton = Button.Easy;
		}else if (CGRect.containsPoint(rectMedium, location)) {
			touchUpButton = Button.Medium;
		}else if (CGRect.containsPoint(rectHard, location)) {
			touchUpButton = Button.Hard;
		}else if (CGRect.containsPoint(rectExpert, location)) {
			touchUpButton = Button.Expert;
		}else if (CGRect.containsPoint(rectBack, location)) {
			touchUpButton = Button.Back;
		}
		
		// A release on a different button cancels, and so does a press and release both outside
		// the buttons; None equal to None falls to the default case and does nothing.
		if (touchDownButton == touchUpButton){
			Log.e("Touch", ""+touchUpButton);
			switch (touchDownButton) {
			case Easy:
			{
				GameManager.playSoundEffect(R.raw.click);
				// The touch path sets a one-page range with start, end and current all equal, and
				// leaves difficultyMode unchanged, unlike onEasy and the other mode callbacks.
				GameManager.currentPageNumber = 1;
				GameManager.startPageNumber = 1;
				GameManager.endPageNumber = 1;
				GameManager.switchState(Constants.STATE_LEVEL);
			}
				break;
				
			case Medium:
			{
				GameManager.playSoundEffect(R.raw.click);
				GameManager.currentPageNumber = 2;
				GameManager.startPageNumber = 2;
				GameManager.endPageNumber = 2;
				GameManager.switchState(Constants.STATE_LEVEL);
			}
				break;
				
			case Hard:
			{
				GameManager.playSoundEffect(R.raw.click);
				GameManager.currentPageNumber = 3;
				GameManager.startPageNumber = 3;
				GameManager.endPageNumber = 3;
				GameManager.switchState(Constants.STATE_LEVEL);
			}
				break;
				
			case Expert:
			{
				GameManager.playSoundEffect(R.raw.click);
				GameManager.currentPageNumber = 4;
				GameManager.startPageNumber = 4;
				GameManager.endPageNumber = 4;
				GameManager.switchState(Constants.STATE_LEVEL);
			}
				break;
				
			case Back:
			{
				GameManager.playSoundEffect(R.raw.click);
				GameManager.switchState(Constants.STATE_MAIN_MENU);
			}
				break;
				
			default:
				break;
			}
		}
		
		return true;
		
	}
	
	public void onBack(Object sender) {
		GameManager.switchState(Constants.STATE_MODE);
	}
}
