/*
 * Shows a help page: a centered background, a text label and four buttons whose hit areas are
 * fixed rectangles in GL coordinates. A touch counts only when the press and the release land in
 * the same rectangle. The three language buttons swap the label's text in place, and the back
 * button moves GameManager to the main-menu state. scene() wraps a new layer in a scene for the
 * director.
 */
package com.quarozo.getout2;

import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class HelpScreen extends CCLayer
{
	CCLabel lblHelpText;
	CGSize size;
	
	CGRect rectEnglish;
	CGRect rectKorean;
	CGRect rectChinese;
	CGRect rectBack;
	
	public enum Button
	{
		English,
		Korean,
		Chinese,
		Back,
		None
	};
	private Button touchDownButton;
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new HelpScreen();
		scene.addChild(layer);
		
		return scene;
	}
	
	/**
	 * Touch must be enabled, or the layer never gets the ccTouches callbacks below.
	 */
	protected HelpScreen()
	{
		setIsTouchEnabled(true);
		
		// get window size
		size = CCDirector.sharedDirector().winSize();
		
		// Each rectangle is lower-left x, y plus width and height. English spans x 35–110 and y
		// 409–445, near the top of a 480-high window; Back sits near the bottom.
		rectEnglish = CGRect.make(35,409,75,36);
		rectKorean = CGRect.make(125,409,75,36);
		rectChinese = CGRect.make(211,409,75,36);
		rectBack = CGRect.make(119,67,78,41);
		
		// create background image and add it to current layer
		CCSprite bgsprite = CCSprite.sprite("help.png");
		bgsprite.setPosition(CGPoint.ccp(size.width/2,size.height/2));
		addChild(bgsprite);		

		// The label is 244x265 with left-aligned text wrapped inside it, centered over the
		// background.
		lblHelpText = CCLabel.makeLabel("Get Out 2 is a simple and addictive puzzle game. The goal is to get the red block out of the board by sliding the other blocks out of the way.",  
				CGSize.make(244,265),CCLabel.TextAlignment.LEFT,Constants.TEXT_FONT, 16.0f);		
		lblHelpText.setPosition(CGPoint.ccp(size.width/2,size.height/2));
		addChild(lblHelpText);			
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		// Reset on every press, so a button left from an earlier touch cannot match this release.
		touchDownButton = Button.None;
		
		CGPoint point = CGPoint.make(event.getX(), event.getY());
		// convertToGL flips y from the view's top-left origin to GL's bottom-left origin. In a
		// 480-high window, a tap at (60, 50) becomes (60, 430), which is inside the English
		// rectangle.
		CGPoint location = CCDirector.sharedDirector().convertToGL(point);
				
		// check touch with buttons
		if(CGRect.containsPoint(rectEnglish, location))
			touchDownButton = Button.English;
		else if(CGRect.containsPoint(rectKorean, location))
			touchDownButton = Button.Korean;
		else if(CGRect.containsPoint(rectChinese, location))
			touchDownButton = Button.Chinese;
		else if(CGRect.containsPoint(rectBack, location))
			touchDownButton = Button.Back;
				
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		CGPoint point = CGPoint.make(event.getX(), event.getY());
		CGPoint location = CCDirector.sharedDirector().convertToGL(point);
		
		Button touchUpButton = Button.None;
				
		// check touch with buttons
		if(CGRect.containsPoint(rectEnglish, location))
			touchUpButton = Button.English;
		else if(CGRect.containsPoint(rectKorean, location))
			touchUpButton = Button.Korean;
		else if(CGRect.containsPoint(rectChinese, location))
			touchUpButton = Button.Chinese;
		else if(CGRect.containsPoint(rectBack, location))
			touchUpButton = Button.Back;

		// Dragging off a button before lifting cancels it. A press and release both outside every
		// button match as None, which no case handles.
		if(touchDownButton == touchUpButton)
		{
			Log.e("Touch",""+touchUpButton);
			switch(touchDownButton)
			{
				case English:
					GameManager.playSoundEffect(R.raw.click);
					lblHelpText.setString("Get Out 2 is a simple and addictive puzzle game. The goal is to get the red block out of the board by sliding the other blocks out of the way.");
					break;
				case Chinese:
					lblHelpText.setString("\u662f\u4e00\u4e2a\u7b80\u5355\u53c8\u5bb9\u6613\u4e0a\u763e\u7684\u6e38\u620f\u3002 \u6e38\u620f\u7684\u76ee\u6807\u662f\u8bbe\u6cd5\u628a\u5404\u79cd\u65b9\u5757\u79fb\u5f00, \u5e76\u4e14\u6307\u5f15\u7ea2\u65b9\u5757\u4ece\u539f\u672c\u7684\u5730\u4f4d \u6ed1\u52a8\u5230\u677f\u5916\u3002");
					break;
				case Korean:
					GameManager.playSoundEffect(R.raw.click);
					lblHelpText.setString("\uac8c\uc784\uc758 \ubaa9\uc801\uc740 \uacf5\uac04\uc5d0\uc11c \ud2b9\ubcc4\ud788 \uc815\ud574\uc9c4 \ube14\ub7ed(\uc8fc\uc778\uacf5\ube14\ub7ed)\uc744 \ud0c8\ucd9c\uad6c\ub85c \uc774\ub3d9\uc2dc\ud0a4\ub294 \uac8c\uc784\uc785\ub2c8\ub2e4.\ub514\uc2a4\ud50c\ub808\uc774\ub97c \uc190\uac00\ub77d\uc73c\ub85c \ud130\uce58\ud574\uc11c \uc870\uc791\ud569\ub2c8\ub2e4.\ud0c8\ucd9c\uad6c\ub97c \ub9c9\uace0 \uc788\ub294 \ub2e4\ub978 \ube14\ub7ed\ub4e4\uc774 \uc788\ub2e4\uba74 \uc8fc\uc778\uacf5\ube14\ub7ed\uc774 \ud0c8\ucd9c\uad6c\ub85c \uc774\ub3d9\ud560 \uc218 \uc788\ub3c4\ub85d \ube44\ucf1c\uc8fc\uc5b4\uc57c \ud569\ub2c8\ub2e4. \ubaa8\ub4e0 \ube14\ub7ed\ub4e4\uc740 \uc0c1\ud558\uc88c\uc6b0 \ubaa8\ub4e0 \ubc29\ud5a5\uc73c\ub85c \uc774\ub3d9\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
					break;
				case Back:
					GameManager.playSoundEffect(R.raw.click);
					GameManager.switchState(Constants.STATE_MAIN_MENU);
					break;
			}
		}
		
		return true;
	}
}
