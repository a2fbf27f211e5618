/*
 * Draws a paged grid of level buttons inside one CCMenu that slides up and down between pages. The
 * constructor builds the page in GameManager.currentPageNumber and offsets the menu so that page
 * is on screen. CallNext and CallBack change the page number, add the new page's items below or
 * above, and slide the menu one window height. EnableLeftRightButtons then trims items from the
 * front of the list and shows the arrows again. Choosing a level stores its number in GameManager
 * and switches to the game state; a fixed rectangle handles Home.
 */
package com.quarozo.getout2;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseElasticInOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LevelSelectionScreen extends CCLayer
{
	CCMenuItemImage sound;			
	CGSize winSize;		
	boolean isPressed = false;
	
	/**
	 * Exclusive end index of the levels built by the last AddLevels call, capped at the total
	 * level count.
	 */
	int no_of_levels_display_current_screen = 0;
	
	ArrayList<CCMenuItem> levels;
	CCMenu menu;
	
	/**
	 * Saved passed-levels value of the last level AddLevels built. AddLevels picks the plain
	 * button when it is zero.
	 */
	int clearedLevel = 0;
	
	/**
	 * Home hit area in GL coordinates: x 116–196 and y 65–105, near the bottom of a 480-high
	 * window.
	 */
	CGRect rectHome = CGRect.make(116,65,80,40);

	public enum Button
	{
		Home,
		None
	};
	private Button touchDownButton;
	
	/**
	 * Tag counter. The background gets tag 1.
	 */
	int childControl = 0;
	int totalPage = 0; // total screens
	
	/**
	 * True while the menu slides. CallNext and CallBack ignore taps until EnableLeftRightButtons
	 * clears it.
	 */
	boolean inMotion = false;
	
	float moveSpeed = 1.5f;
	
	int moveDirFlag = 0;
	
	float speedIncr = 0.3f;
	
	CGSize size = CCDirector.sharedDirector().winSize();			
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new LevelSelectionScreen();
		scene.addChild(layer);
		
		return scene;
	}	
	
	protected LevelSelectionScreen()
	{
		setIsTouchEnabled(true);
		
		CCSprite bgSprite = CCSprite.sprite("levelbg.png");
		bgSprite.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
		childControl++;
		addChild(bgSprite,0,childControl++);
		
		// The page count rounds up. For example, with 40 levels and 15 per screen, 40/15 = 2, and
		// since 2·15 ≠ 40 a third page is added.
		totalPage = GameManager.TotalLevels / Constants.NO_OF_LEVELS_PER_SCREEN;		
		if(totalPage * Constants.NO_OF_LEVELS_PER_SCREEN != GameManager.TotalLevels) // if total pages are remaining then ...
		{
			totalPage++;
		}				
		
		levels = new ArrayList<CCMenuItem>();
		menu = CCMenu.menu();							
		
		// Builds the current page's items into menu. The menu is then added with tag 104, the tag
		// CallNext and CallBack look up.
		AddLevels(GameManager.currentPageNumber,0);
		
		addChild(menu, 1, 104);		
		// This offset cancels start_offset_y in AddLevels. On page 2 with a 480-high window, items
		// sit at y-480 and the menu at 480, so they appear on screen.
		menu.setPosition(CGPoint.ccp(0,size.height*(GameManager.currentPageNumber-1)));
		
		if(GameManager.endPageNumber > GameManager.currentPageNumber + 1)
		{
		}
	}
	
	/**
	 * isPressed lets the state switch happen at most once, even if this fires again or after
	 * CallLevel.
	 */
	public void onBack(Object sender)
	{
		if(!isPressed)
		{
			GameManager.switchState(Constants.STATE_DIFFICULTY);
			isPressed = true;
		}					
	}
	
	/**
	 * Chooses the sound item's image from GameManager.bSound.
	 */
	public void AddSoundButton()
	{		
		if(GameManager.bSound) 
			sound.setNormalImage(CCSprite.sprite("soundon.png"));				
		else 
			sound.setNormalImage(CCSprite.sprite("soundoff.png"));				
	}
	
	/**
	 * Toggles GameManager.bSound. Turning it off also stops the music at once.
	 */
	public void sound_item_clicked(Object sender)
	{
		if(!GameManager.bSound)
		{
			GameManager.bSound = true;
			sound.setNormalImage(CCSprite.sprite("soundon.png"));
		}
		else
		{
			GameManager.bSound = false;
			GameManager.stopMusic();
			sound.setNormalImage(CCSprite.sprite("soundoff.png"));
		}
	}		
	
	/**
	 * The item's user data is the zero-based index set in AddLevels, so CurrentLevel is one-based:
	 * item 0 starts level 1. Music stops before the game state begins.
	 */
	public void CallLevel(Object sender)
	{
		CCNode item = (CCNode) sender;
		int lvl = (Integer)item.getUserData();
		// sound effect
		GameManager.playSoundEffect(R.raw.click);		
		GameManager.CurrentLevel=lvl+1;
		
		GameManager.stopMusic();
		GameManager.switchState(Constants.STATE_INGAME);
		isPressed = true;
		
		moveDirFlag = 0;
		moveSpeed = 1.5f;
	}
		
	public void BackButton()
	{
		CCSprite spBack = CCSprite.sprite("up.png");
		CCSprite spBackHover = CCSprite.sprite("up.png");
		
		// The item calls CallBack by its name string, so renaming that method breaks the button.
		CCMenuItem itemBack = CCMenuItemSprite.item(spBack, spBackHover, this, "CallBack");
		itemBack.setPosition(CGPoint.ccp(0, size.getHeight()/2 - 45.0f));
		
		CCMenu menu1 = CCMenu.menu(itemBack);		
		addChild(menu1,6,102);
		
		// Hidden on the first page, where there is no earlier page.
		if(GameManager.currentPageNumber == GameManager.startPageNumber)
		{
			menu1.setVisible(false);
		}
	}
	
	public void CallBack(Object sender)
	{			
		if(!inMotion)
		{
			GameManager.currentPageNumber--;
			AddLevels(GameManager.currentPageNumber,-1);
			
			DisableLeftRightButtons();
			CCMenu allmenu = (CCMenu)this.getChildByTag(104);
			// Moves the level menu down one window height over 1.5 s with an elastic ease,
			// bringing into view the earlier page built one height higher. CCCallFunc then calls
			// EnableLeftRightButtons by name once the move ends.
			allmenu.runAction(CCSequence.actions(CCEaseElasticInOut.action(CCMoveBy.action(1.5f, CGPoint.ccp(0,-size.getHeight())), 1.5f),CCCallFunc.action(this, "EnableLeftRightButtons")));
		}
	}
	
	public void NextButton()
	{
		CCSprite spNext = CCSprite.sprite("down.png");
		CCSprite spNextHover = CCSprite.sprite("down.png");
		
		CCMenuItem itemNext = CCMenuItemSprite.item(spNext, spNextHover, this, "CallNext");
		itemNext.setPosition(CGPoint.ccp(0, -size.getHeight()/2  + 45.0f));
		
		CCMenu menu1 = CCMenu.menu(itemNext);	
		addChild(menu1,6,103);
	}
	
	public void CallNext(Object sender)
	{			
		if(!inMotion)
		{
			// The counter changes before AddLevels because AddLevels reads
			// GameManager.currentPageNumber for its vertical offset. So the next page is built one
			// window height below, and the upward move at the end brings it into view.
			GameManager.currentPageNumber++;
			AddLevels(GameManager.currentPageNumber,-1);
			
			DisableLeftRightButtons();
			CCMenu allmenu = (CCMenu)this.getChildByTag(104);											
			allmenu.runAction(CCSequence.actions(CCEaseElasticInOut.action(CCMoveBy.action(1.5f, CGPoint.ccp(0,size.getHeight())), 1.5f),CCCallFunc.action(this, "EnableLeftRightButtons")));
		}
	}
	
	public void DisableLeftRightButtons()
	{
		// Hiding both arrows during the slide stops a second page change from starting
		// mid-animation.
		inMotion = true;
		
		CCMenu nextmenu = (CCMenu)getChildByTag(103);		
		nextmenu.setVisible(false);
		
		CCMenu backmenu = (CCMenu)getChildByTag(102);
		backmenu.setVisible(false);
	}
	
	public void EnableLeftRightButtons()
	{
		inMotion = false;
		
		// The next arrow returns only before the last page, and the back arrow only after the
		// first.
		if(GameManager.currentPageNumber < GameManager.endPageNumber)
		{
			CCMenu nextmenu = (CCMenu)getChildByTag(103);		
			nextmenu.setVisible(true);
		}
		
		if(GameManager.currentPageNumber > GameManager.startPageNumber)
		{
			CCMenu backmenu = (CCMenu)getChildByTag(102);
			backmenu.setVisible(true);
		}
		
		// The count is taken before the loop. Each pass removes the front item, the earliest
		// added, until levels.size() falls to no_of_levels_display_current_screen.
		int totalLevelsInMenu = levels.size();
		
		for(int i=0; i<totalLevelsInMenu - no_of_levels_display_current_screen ; i++)
		{
			CCMenuItem temp = levels.get(0);			
			menu.removeChild(temp, true);
			levels.remove(0);
		}
	}
	
	/**
	 * level is zero-based, so level+1 is compared with clearedLevel.
	 */
	private String getLevelSprite(int level)
	{
		String sp;
		if(level+1 <=clearedLevel)//if level already cleared
		{
			sp ="levelOverstar.png";
		}
		else
		{
			sp ="levelBox.png";
		}
		
		return sp;
	}
	
	/**
	 * In a 320x480 window, spacing_x = 320/6 = 53, so columns sit at x 53, 106, 159, 212 and 265.
	 * spacing_y = (480-150)/6 = 55, so rows sit at y 375, 320, 265, 210 and 155. All y positions
	 * are shifted down by the current page's offset.
	 */
	public void AddLevels(int pageNumber, int pagePosition)
	{ 
		childControl = 105;
		
		int spaceBetweenColumns = 6;
		int spaceBetweenRows = 6;
		
		int spacing_x = (int)size.width / spaceBetweenColumns;
		int spacing_y =  (int)(size.height - 150) / spaceBetweenRows;			
		
		int start_offset_y = (int)((GameManager.currentPageNumber - 1) * size.height);
		
		// Caps the end index at the total. For example, with 15 per screen and 40 levels, page 3
		// would end at 45, so it stops at 40 and builds indices 30–39.
		if(pageNumber * Constants.NO_OF_LEVELS_PER_SCREEN <= GameManager.TotalLevels)
			no_of_levels_display_current_screen = pageNumber * Constants.NO_OF_LEVELS_PER_SCREEN;
		else
			no_of_levels_display_current_screen = GameManager.TotalLevels;
		
		CGPoint currentDrawPoint = CGPoint.make(spacing_x, size.height - spacing_y - start_offset_y);
		currentDrawPoint.y -= 50;
		
		int curr_col = 0;
		
		CCSprite s = CCSprite.sprite("levelbutton.png");
		CGSize blockSize = CGSize.make(s.getContentSize().width , s.getContentSize().height );
		
		for(int i = (pageNumber - 1) * Constants.NO_OF_LEVELS_PER_SCREEN; i < no_of_levels_display_current_screen ; i++)
		{	
			curr_col++;
			// Reads the saved passed value for one-based level i+1. Zero selects the plain button
			// with tag 0; any other value selects the cleared button with tag 1.
			clearedLevel = GameManager.getGameDataInt(Constants.GDS_PASSED_LEVELS + (i + 1));
			
			CCMenuItemImage mnuItemLevel;
			
			if(clearedLevel == 0)
			{
				mnuItemLevel = CCMenuItemImage.item("levelbutton.png", "levelbutton.png",this,"CallLevel");
				mnuItemLevel.setUserData(i);
				mnuItemLevel.setTag(0);			
			}
			else
			{
				mnuItemLevel = CCMenuItemImage.item("levelclearbutton.png", "levelclearbutton.png", this, "CallLevel");
				mnuItemLevel.setUserData(i);
				mnuItemLevel.setTag(1);	
			}
						
			levels.add(mnuItemLevel);
			
			// The number is centered using levelbutton.png's size, measured once before the loop,
			// for both button images.
			CCLabel lbl  = CCLabel.makeLabel ("" + (i+1),  Constants.TEXT_FONT, Constants.LEVEL_FONT_SIZE);					
			lbl.setPosition(CGPoint.ccp(blockSize.width/2,blockSize.height/2));
			lbl.setColor(ccColor3B.ccc3(244, 221, 192));
			mnuItemLevel.addChild( lbl,0,0);
			
			// Columns count from 1: curr_col rises before placement, so the first item sits at x =
			// spacing_x. After NO_OF_LEVELS_DISPLAY_PER_ROW items, the row drops by spacing_y and
			// the column restarts.
			currentDrawPoint.x = curr_col * spacing_x;			
			mnuItemLevel.setPosition(currentDrawPoint);
			
			if(curr_col == Constants.NO_OF_LEVELS_DISPLAY_PER_ROW)// if columns is maxed out then go to next row
			{
				curr_col = 0;
				currentDrawPoint.y -= spacing_y;
			}		
			
			menu.addChild(mnuItemLevel);
		}
	}
			
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		touchDownButton = Button.None;
		
		CGPoint point = CGPoint.make(event.getX(), event.getY());
		CGPoint location = CCDirector.sharedDirector().convertToGL(point);
		
		if(CGRect.containsPoint(rectHome, location))
		{
			touchDownButton = Button.Home;
		}
		
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		CGPoint point = CGPoint.make(event.getX(), event.getY());
		CGPoint location = CCDirector.sharedDirector().convertToGL(point);
		
		Button touchUpButton = Button.None;
		
		if(CGRect.containsPoint(rectHome, location))
		{
			touchUpButton = Button.Home;
		}
		
		// Home fires only when both the press and the release land inside rectHome.
		if(touchDownButton == touchUpButton)
		{
			Log.e("Touch",""+touchUpButton);
			
			switch(touchDownButton)
			{
				case Home:
					GameManager.playSoundEffect(R.raw.click);
					GameManager.switchState(Constants.STATE_MAIN_MENU);
					break;
			}
		}
		
		return true;
	}
}
