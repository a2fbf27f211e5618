/*
 * A sliding-block puzzle layer on a 4 by 5 grid. Each level string from GameManager becomes blocks
 * whose sprites live in one sprite sheet. Block positions are kept in top-down screen pixels and
 * flipped into cocos2d coordinates only when sprites are placed. A touch either presses one of
 * five button rectangles or grabs a block. A drag moves the block on its dominant axis after
 * clampMoveToOtherBlocks trims the step through checkLineCollision. On release the block snaps to
 * a cell, an undo record and the move count are updated, and a 2x2 block reaching the bottom
 * centre wins the level, which leads through CallPopup, ShowPopup and HidePopup to the next level.
 */
package com.quarozo.getout2;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GetOut2 extends CCLayer {

	/**
	 * Grid size in cells: 4 columns and 5 rows, used for snapping, edge limits and the win test.
	 */
	final int gridW=4;
	final int gridH=5;
	static final int HORIZONTAL = 1; 
	static final int VERTICAL = 2;
	CCSprite background;
	CCSprite block1;
	CCSprite block2;
	CCSprite block3;
	CCSprite block4;
	CCSpriteSheet blocksheet;
	float canvasWidth;
	float canvasHeight;
	/**
	 * Pixel position of the grid's top-left corner; initializeLevel overwrites these with 30 and
	 * 35.
	 */
	int offsetX=10;
	int offsetY=10;
	/**
	 * Square cell size in pixels, taken from the height of blocks_01.png in initializeLevel.
	 */
	int cellW;
	int cellH;
	int dst;
	int NoOfStarsToShow = 0;
	CCMenuItemSprite undoBtn;
	CCMenuItemSprite  resetBtn;
	/**
	 * Last raw touch position in top-down screen pixels, the same space as block x and y, so drag
	 * deltas add to them directly.
	 */
	int prevX;
	int prevY;
	BlockGO2 touchBlock;
	/**
	 * Per-move drag step; clampMoveToOtherBlocks may shrink it before it is applied.
	 */
	int diffX;
	int diffY;
	/**
	 * Result of checkLineCollision: the intersection point, or -1 in both when the segments do not
	 * meet.
	 */
	int collX;
	int collY;
	boolean levelComplete;
	private int movement;
	CCLabel lblLevelInfo;
	static int currentLevel=0;
	LevelGO2 level;
	/**
	 * Undo stack; each entry is a list of the moved block, its previous column and its previous
	 * row.
	 */
	ArrayList movesArray=null;
	private CCLabel lblUserMove;
	CGSize size;
	private boolean isTouchBlock;
	private boolean showPopup;
	private boolean isPressed;
	private boolean touchPressed;
	CCMenuItemImage sound_item; 
	CCLayer popupLayer;
	private CCLayer nextLevelLayer;
	private int msg_id;
	/**
	 * Button areas in GL coordinates (origin bottom-left), because touches are passed through
	 * convertToGL before these tests.
	 */
	private CGRect rectHome;
	private CGRect rectReset;
	private CGRect rectBack;
	private CGRect rectPrevious;
	private CGRect rectNext;
	/**
	 * Button under the finger at touch-down; an action fires only if the release lands on the same
	 * button.
	 */
	private Button touchDownButton;
	public enum Button { Home, Reset, Back, Previous, Next, None };

	protected GetOut2() {
		init();
	}

	public static CCScene scene(){
		CCScene scene = CCScene.node();
		CCLayer layer = new GetOut2();
		scene.addChild(layer);
		return scene;
	}

	/**
	 * The labels must exist before initializeLevel runs, since it and parseNewLevels write to both
	 * of them.
	 */
	public void init(){
		rectHome = CGRect.make(37, 456, 57, 24);
		rectReset = CGRect.make(127, 456, 57, 24);
		rectBack = CGRect.make(223, 456, 57, 24);
		rectPrevious = CGRect.make(0, 63, 35, 35);
		rectNext = CGRect.make(64, 63, 35, 35);

		size = CCDirector.sharedDirector().winSize();
		this.setIsTouchEnabled( true );
		CCSprite bg = CCSprite.sprite("background.png");
		bg.setPosition(size.getWidth()/2, size.getHeight()/2);
		this.addChild(bg);    
		blocksheet = CCSpriteSheet.spriteSheet("BlocksSheet.png");
		addChild(blocksheet,1);

		lblLevelInfo = CCLabel.makeLabel(""+GameManager.CurrentLevel, CGSize.make(40, 25), CCLabel.TextAlignment.CENTER, Constants.TEXT_FONT, 16);
		lblLevelInfo.setPosition(CGPoint.ccp(47, 70));
		addChild(lblLevelInfo,3);
		
		lblUserMove = CCLabel.makeLabel("0", CGSize.make(50, 30), CCLabel.TextAlignment.CENTER, Constants.TEXT_FONT, 16);
		lblUserMove.setPosition(CGPoint.ccp(273, 70));
		addChild(lblUserMove,3);

		initializeLevel();
		if (movesArray==null) {
			movesArray = new ArrayList(1000);
		}
	}
	/**
	 * Sprites are detached from the sheet before the level is dropped, and the undo stack is
	 * discarded with it, so no record can point at a block from an earlier level.
	 */
	public void removeAllBlocks(){
		if(level!=null && level.blocks!=null){
			for(int i=0;i<level.blocks.size();i++){
				BlockGO2 block =level.blocks.get(i);
				if(block!=null){
					blocksheet.removeChild(block.spr,true);
					block.spr=null;
				}
			}
			level.blocks.clear();
			level.blocks=null;
			level=null;
		}
		if (movesArray!=null) {
			movesArray.clear();
			movesArray= null;
		}
	}
	/**
	 * After GameManager.ToggleSound, the bSound flag is inverted here and the icon is set to match
	 * the new value; turning sound off also stops the music.
	 */
	public void sound_btn_clicked(Object sender){
		GameManager.ToggleSound();
		if(!GameManager.bSound){
			GameManager.bSound = true;
			sound_item.setNormalImage(CCSprite.sprite("soundon.png"));
		}else{
			GameManager.bSound = false;
			GameManager.stopMusic();
			sound_item.setNormalImage(CCSprite.sprite("soundoff.png"));
		}
	}
	/**
	 * Order matters: the old blocks are removed first, the cell size is measured before parsing
	 * uses it, and sprites are added only once parsing has created them.
	 */
	public void initializeLevel(){					
		isPressed = false;
		showPopup = false;
		isTouchBlock = false;
		removeAllBlocks();
		if (movesArray==null) {
			movesArray = new ArrayList(1000);
		}
		CCSprite canvas = CCSprite.sprite("background.png");
		canvasWidth = canvas.getContentSize().width;
		canvasHeight = canvas.getContentSize().height;	
		block1 = CCSprite.sprite("blocks_01.png", true);
		// Cells are square; both sides come from the image height.
		cellW  = cellH = (int)block1.getContentSize().getHeight();
		offsetX = 30;
		offsetY = 35;
		dst = 2;	
		lblLevelInfo.setString(""+GameManager.CurrentLevel);
		parseNewLevels();
		addViews();
	}
	/**
	 * Level strings are indexed from 1, so CurrentLevel 1 reads entry 0.
	 */
	public void parseNewLevels(){
		String levelData  = GameManager.GetOut2LevelData[GameManager.CurrentLevel-1];

		level = new LevelGO2();
		level.levelNo = currentLevel;
		int index=levelData.indexOf(" ");
		// The text before the first space is the minimum move count; anything that does not parse
		// gives 0.
		String temp = levelData.substring(0, index);//get min moves
		
		try{ level.minMoves = Integer.parseInt(temp);}catch (Exception e) {
			level.minMoves = 0;
		}
		lblUserMove.setString(""+level.moves);

		// Each block record is four characters: column digit, row digit, type digit and one more
		// character. The test i < length-2 requires at least three characters; the last record may
		// lack its fourth. For example, with length 11, i takes 0, 4 and 8, and at 8 the test 8 <
		// 8 fails, so substring(8) returns the final three characters.
		for(int i=0;i<levelData.length()-2;i+=4)
		{			
			BlockGO2 block = new BlockGO2();
			if(i<levelData.length()-3){
				temp = levelData.substring(i, i+4);
			}else{
				temp = levelData.substring(i);
			}
			block.indexX = Integer.parseInt(temp.substring(0,1));
			block.indexY = Integer.parseInt(temp.substring(1,2));
            block.type = Integer.parseInt(temp.substring(2,3));
			// Top-down pixel position of the block's top-left corner.
			block.x = offsetX + (block.indexX * cellW);
			block.y = offsetY + (block.indexY * cellH);
			block.orig_indexX=block.indexX;
			block.orig_indexY=block.indexY;
			// Type sets the size in cells: 1 is 1x1, 2 is 1 wide by 2 tall, 3 is 2 wide by 1 tall,
			// and 4 is 2x2. Sprites are centred, and y is flipped: with offsetY 35, cellH 60, row
			// 2 and blockH 120, the top is at 155 and the centre 215 from the top, so the sprite y
			// is height minus 215.
			switch(block.type){
			case 1:
				block.blockW = cellW;
				block.blockH = cellH;
				block.spr = CCSprite.sprite(String.format("blocks_0%d.png",block.type),true);
				block.spr.setPosition(CGPoint.ccp(block.x+(block.blockW/2), size.height-(block.y+(block.blockH/2))));
				break;
			case 2:
				block.blockW = cellW;
				block.blockH = cellH*2;
				block.spr = CCSprite.sprite(String.format("blocks_0%d.png",block.type),true);
				block.spr.setPosition(CGPoint.ccp(block.x+(block.blockW/2), size.height-(block.y+(block.blockH/2))));
				break;
			case 3:
				block.blockW = cellW*2;
				block.blockH = cellH;
				block.spr = CCSprite.sprite(String.format("blocks_0%d.png",block.type),true);
				block.spr.setPosition(CGPoint.ccp(block.x+(block.blockW/2), size.height-(block.y+(block.blockH/2))));
				break;
			case 4:
				block.blockW = cellW*2;
				block.blockH = cellH*2;
				block.spr = CCSprite.sprite(String.format("blocks_0%d.png",block.type),true);
				block.spr.setPosition(CGPoint.ccp(block.x+(block.blockW/2), size.height-(block.y+(block.blockH/2))));
				break;
			}
			level.blocks.add(block);
		}
	}
	/**
	 * Attaches every parsed sprite to the sheet at z 1, so removeAllBlocks can later detach them
	 * from it.
	 */
	public void addViews(){

		if(level!=null && level.blocks!=null){
			for(int i=0;i<level.blocks.size();i++){
				BlockGO2 block =level.blocks.get(i);
				blocksheet.addChild(block.spr,1);
				block.spr.setVisible(true);
			}
		}
	}
	boolean isNumeric(String str) {
		return str.matches("-?\\d+(.\\d+)?");
	}
	/**
	 * Animates every block back to the cell it was parsed into over half a second and zeroes the
	 * move counter.
	 */
	public void ResetCallBack(){	
		showPopup = false;
		for(int i=0;i<level.blocks.size();i++){
			BlockGO2 block =level.blocks.get(i);
			block.indexX=block.orig_indexX;
			block.indexY=block.orig_indexY;
			block.x = this.offsetX + block.indexX *cellW;
			block.y = this.offsetY + block.indexY * cellH;
			CCMoveTo action = CCMoveTo.action(0.5f, CGPoint.ccp(
					block.x+block.blockW/2, 
					size.height-(block.y + block.blockH/2)
			)); 
			block.spr.runAction(action);
		}
		level.moves = 0;
		lblUserMove.setString(""+level.moves);
	}

	public void HomeCallBack(Object sender)
	{
		GameManager.switchState(Constants.STATE_MAIN_MENU);
	}

	/**
	 * Pops the newest undo record, puts its block back in the recorded cell and subtracts the same
	 * Manhattan distance that was added when the move was made. For example, a move from (1,3) to
	 * (1,1) added 2, and undoing it subtracts 2.
	 */
	public void UndoCallBack(Object sender){
		if (level.moves>0 && movesArray.size()!=0 ) {
			ArrayList topdata = (ArrayList) movesArray.get(movesArray.size()-1);
			if (topdata!=null) {
				BlockGO2 touchblock = (BlockGO2) topdata.get(0);				
				int prevIndexX = touchblock.indexX; 
				int prevIndexY = touchblock.indexY;
				touchblock.indexX =(Integer)topdata.get(1);
				touchblock.indexY =(Integer)topdata.get(2);
				touchblock.x = this.offsetX + (touchblock.indexX *cellW);
				touchblock.y = this.offsetY + (touchblock.indexY * cellH);
				CGPoint newpos = CGPoint.make(touchblock.x+touchblock.blockW/2 ,
						size.height-(touchblock.y+touchblock.blockH/2));
				
				touchblock.spr.runAction(CCMoveTo.action(.1f, newpos));
				if (touchblock.indexX != prevIndexX || touchblock.indexY != prevIndexY) {
					int totalMoveDiff = Math.abs(touchblock.indexX - prevIndexX) + Math.abs(touchblock.indexY - prevIndexY) ;
					level.moves -= totalMoveDiff;
					lblUserMove.setString(String.format("%d", level.moves));
					if (level.moves==0) {
						resetBtn.setIsEnabled(false);
						undoBtn.setIsEnabled(false);
					}
				}
				movesArray.remove(movesArray.size()-1);
			}
		}
	}

	public void BackCallBack(Object sender)
	{
		GameManager.switchState(GameManager.prev_state);
	}
	/**
	 * Button tests use GL coordinates. A block hit test receives the raw point, because
	 * identifyTouchBlock converts it itself and the drag needs raw values in prevX and prevY. The
	 * grabbed block is shown at half opacity until release.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint location = CCDirector.sharedDirector().convertToGL( CGPoint.make(event.getX(), event.getY()));
		touchDownButton = Button.None;
		if (CGRect.containsPoint(rectHome, location)) {
			touchDownButton = Button.Home;
		} else if (CGRect.containsPoint(rectReset, location)) {
			touchDownButton = Button.Reset;
		} else if (CGRect.containsPoint(rectBack, location)) {
			touchDownButton = Button.Back;
		} else if (CGRect.containsPoint(rectPrevious, location)) {
			touchDownButton = Button.Previous;
		} else if (CGRect.containsPoint(rectNext, location)) {
			touchDownButton = Button.Next;
		}else {
			location = CGPoint.make(event.getX(), event.getY() );
			identifyTouchBlock(location.x, location.y);
			if(isTouchBlock){
				touchBlock.spr.setOpacity(128);
			}	
			prevX =(int)location.x;
			prevY =(int)location.y;
		}
		return true;
	}	
	/**
	 * Dragging runs only when the press was not on a button, a block is held and no popup is
	 * showing.
	 */
	public boolean ccTouchesMoved(MotionEvent event) {
		if (touchDownButton == Button.None && isTouchBlock && !showPopup) {
			if(prevX==-1){
				prevX =(int)event.getX();
				prevY =(int)event.getY();
			}
			else{
				CGPoint location = CGPoint.make(event.getX(), event.getY() );
				if(isTouchBlock){
					diffX=  (int) (event.getX() - prevX);
					diffY=  (int) (event.getY() - prevY);
					if(Math.abs(diffX)>=1 ||Math.abs(diffY)>=1 ){
						// Ties go to horizontal; for example, diffX 3 and diffY -3 moves sideways.
						if(Math.abs(diffX)>=Math.abs(diffY)){
							movement=HORIZONTAL ;
						}else{
							movement= VERTICAL ;
						}
						touchPressed = true;
						// Clamping must come before the step is applied, because it shrinks diffX
						// or diffY to stop at the first obstacle.
						clampMoveToOtherBlocks();
						if(movement==HORIZONTAL ){
							touchBlock.x += diffX;
						}else if(movement==VERTICAL ){
							touchBlock.y += diffY;
						}
						// The start point advances even though only one axis moved, so off-axis
						// finger motion is dropped rather than accumulated.
						prevX =(int)location.x;
						prevY =(int)location.y;
						touchBlock.spr.setPosition(CGPoint.ccp(touchBlock.x+(touchBlock.blockW/2), (size.height-(touchBlock.y + touchBlock.blockH/2))));
					}			
				}

			}
		}
		return true;
	}

	/**
	 * Snaps both axes to the nearest grid lines, as a drag may turn from one axis to the other,
	 * and sets the matching indexes. Ties keep the lower index. Example: offsetX 30, cellW 60 and
	 * x 100 give candidates 30, 90, 150 and 210, so index 1 and x 90.
	 */
	private void moveTouchBlockToNearPoint() {
		int min=1000;
		int cX=0,cY=0;		
		for(int x=0;x<gridW;x++){
			int cmpX = offsetX+cellW*x;
			if(min>Math.abs(touchBlock.x-cmpX)){
				min = Math.abs(touchBlock.x-cmpX);
				cX=x;
			}
		}
		touchBlock.x = offsetX+cellW*cX;
		touchBlock.indexX = cX;
		min=1000;
		for(int y=0;y<gridH;y++){
			int cmpY = offsetY+cellH*y;
			if(min>Math.abs(touchBlock.y-cmpY)){
				min = Math.abs(touchBlock.y-cmpY);
				cY=y;
			}
		}
		touchBlock.y = offsetY+cellH*cY;
		touchBlock.indexY = cY;
	}
	
	/**
	 * While the popup is showing, any release hides it and loads the next level. Otherwise a held
	 * block is released, or a button press is completed.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		touchPressed = false;
		if(showPopup){
			HidePopup();
		} else {
			CGPoint location = CCDirector.sharedDirector().convertToGL( CGPoint.make(event.getX(), event.getY()));
			if(isTouchBlock){
				isTouchBlock = false;
				touchBlock.spr.setOpacity(255);
				// The cell is saved before snapping so the undo record and the move count can use
				// the difference.
				int prevIndexX = touchBlock.indexX; 
				int prevIndexY = touchBlock.indexY;
				moveTouchBlockToNearPoint();
				touchBlock.spr.setPosition(touchBlock.x+(touchBlock.blockW/2), size.height-(touchBlock.y + touchBlock.blockH/2));	
				if (touchBlock.indexX != prevIndexX || touchBlock.indexY != prevIndexY) {
					GameManager.playSoundEffect(R.raw.ball);
					ArrayList undoRecord = new ArrayList();
					undoRecord.add(touchBlock);
					undoRecord.add(prevIndexX);
					undoRecord.add(prevIndexY);
					movesArray.add(undoRecord);

					// Moves are counted in cells: the sum of column and row change.
					int totalMoveDiff = Math.abs(touchBlock.indexX - prevIndexX) + Math.abs(touchBlock.indexY - prevIndexY) ;
					level.moves += totalMoveDiff;

					lblUserMove.setString(String.format("%d", level.moves));

				}
				// A win needs the 2x2 block in column 1 (covering columns 1 and 2) with its bottom
				// on the grid's bottom edge. With offsetY 35 and cellH 60 that edge is 335, so a
				// block at row 3 (y 215, height 120) qualifies.
				if(touchBlock.type==4 && touchBlock.y+touchBlock.blockH>=offsetY+cellH*gridH
						&&touchBlock.indexX==1){
					GameManager.setGameDataInt( Constants.GDS_PASSED_LEVELS + GameManager.CurrentLevel, 1 );
					GameManager.playSoundEffect(R.raw.winning);
					levelComplete = true;
					msg_id = Constants.MSG_GAME_LEVEL_COMPLETED ;
					// CallPopup is found by its name, so renaming that method or making it
					// non-public breaks the call after the slide-out.
					CCCallFunc callFuncAc = CCCallFunc.action(this, "CallPopup");
					// Sends the sprite below the screen over one second before the popup appears.
					CCMoveTo moveOut = CCMoveTo.action(1f, 
							CGPoint.ccp(touchBlock.spr.getPosition().x,- (size.getHeight() - touchBlock.spr.getPosition().y)));
					touchBlock.spr.runAction(CCSequence.actions(moveOut,callFuncAc));
				}
			}else{
				// Buttons touch handling
				Button touchUpButton = Button.None;
				if (CGRect.containsPoint(rectHome, location)) {
					touchUpButton = Button.Home;
				} else if (CGRect.containsPoint(rectReset, location)) {
					touchUpButton = Button.Reset;
				} else if (CGRect.containsPoint(rectBack, location)) {
					touchUpButton = Button.Back;
				} else if (CGRect.containsPoint(rectPrevious, location)) {
					touchUpButton = Button.Previous;
				} else if (CGRect.containsPoint(rectNext, location)) {
					touchUpButton = Button.Next;
				}
				if (touchDownButton == touchUpButton) {
					Log.e("Touch",""+touchUpButton);
					switch(touchDownButton) {
						case Home:
							GameManager.playSoundEffect(R.raw.click);
							GameManager.switchState(Constants.STATE_MAIN_MENU);
							break;
						case Reset:
							GameManager.playSoundEffect(R.raw.click);
							ResetCallBack();
							break;
						case Back:
							GameManager.playSoundEffect(R.raw.click);
							// Level pages hold 25 levels each, so level 30 opens page 2; levels
							// above 100 leave both page numbers unchanged.
							if (GameManager.CurrentLevel<=25) {
								GameManager.endPageNumber = 1;
								GameManager.currentPageNumber = 1;
							}else if (GameManager.CurrentLevel<=50) {
								GameManager.endPageNumber = 2;
								GameManager.currentPageNumber  = 2;
							}else if (GameManager.CurrentLevel<=75) {
								GameManager.endPageNumber = 3;
								GameManager.currentPageNumber  = 3;
							}else if (GameManager.CurrentLevel<=100) {
								GameManager.endPageNumber = 4;
								GameManager.currentPageNumber  = 4;
							}
							GameManager.switchState(Constants.STATE_LEVEL);
							break;
						case Previous:
							GameManager.playSoundEffect(R.raw.click);
							showPrevLevel();
							break;
						case Next:
							GameManager.playSoundEffect(R.raw.click);
							showNextLevel();
							break;
						default:
							break;
					}
				}
			}
		}
		return true;
	}
	/**
	 * ShowPopup places the popup one screen width to the right; this slides it into view over half
	 * a second.
	 */
	public void CallPopup(){
		ShowPopup();
		CCMoveTo slide =CCMoveTo.action(.5f, CGPoint.make(0,0)); 
		nextLevelLayer.runAction(CCSequence.actions(slide));
	}
	/**
	 * CurrentLevel is advanced here, or wrapped to 1 after the last level, before the level is
	 * loaded; HidePopup later builds that level. Setting showPopup makes the next release call
	 * HidePopup.
	 */
	public void ShowPopup(){
		if (nextLevelLayer!=null) {
			removeChild(nextLevelLayer, false);
			nextLevelLayer = null;
		}
		nextLevelLayer = CCLayer.node();
		CCSprite spNextLevel = null;
		if(GameManager.CurrentLevel<GameManager.TotalLevels){
			spNextLevel = CCSprite.sprite("nextlevel.png");
			GameManager.CurrentLevel++;
		}else{
			spNextLevel = CCSprite.sprite("playagain.png");
			GameManager.CurrentLevel=1;
		}
		spNextLevel.setPosition(CGPoint.ccp(size.width/2,size.height/2));
		nextLevelLayer.addChild(spNextLevel);
		nextLevelLayer.setPosition(CGPoint.ccp(size.width, 0));
		this.addChild(nextLevelLayer,4);
		showPopup = true;	
	}
	/**
	 * initializeLevel clears showPopup. The layer slides off to the left but stays a child until
	 * the next ShowPopup removes it.
	 */
	public void HidePopup(){
		if (nextLevelLayer!= null) {
			GameManager.playSoundEffect(R.raw.click);
			initializeLevel();	
			CCMoveTo slide =CCMoveTo.action(.5f, CGPoint.make(-size.width,0)); 
			nextLevelLayer.runAction(CCSequence.actions(slide));
		}
	}
	/**
	 * Picks the first block in list order whose sprite box contains the point. When nothing is
	 * hit, only isTouchBlock is cleared and touchBlock keeps its old value.
	 */
	public void identifyTouchBlock(float x, float y){
		isTouchBlock = false;
		for(int j=0;j<level.blocks.size();j++){
			BlockGO2 block =level.blocks.get(j);
			CGRect boundingBox = block.spr.getBoundingBox();
			CGPoint location1 =CCDirector.sharedDirector().convertToGL( CGPoint.make(x, y));
			if(CGRect.containsPoint(boundingBox,location1)) {
				Log.e("Block",""+j);
				isTouchBlock = true;
				touchBlock = block;
				break;
			}
		}
	}
	/**
	 * For every other block, a short segment is cast from the held block's leading edge along the
	 * step, along both corner rows or columns of that edge, and tested against the facing edge of
	 * the other block. The -1 keeps a ray inside the block so it does not graze a neighbour's
	 * corner. A hit trims the step to the gap. For example, a block whose right edge is at 150
	 * moving right by 20 toward a block at x 160 hits at 160, so diffX becomes min(20, 10), which
	 * is 10. When no other block is hit, the grid boundary is tested instead.
	 */
	public void clampMoveToOtherBlocks(){
		int maxW = offsetX+cellW*gridW;
		int maxH = offsetY+cellH*gridH;
		for(int i=0;i<level.blocks.size();i++){
			BlockGO2 block =level.blocks.get(i);
			if(block != touchBlock){
				if (movement==HORIZONTAL && diffX>0) {
					checkLineCollision(touchBlock.x+touchBlock.blockW, touchBlock.y, touchBlock.x+touchBlock.blockW+diffX, touchBlock.y, block.x, block.y, block.x, (block.y+block.blockH-1));
					if((collX!=-1 && collY!=-1)){
						diffX = Math.min(diffX, collX - (touchBlock.x+touchBlock.blockW));
					}
					else{
						checkLineCollision(touchBlock.x+touchBlock.blockW, touchBlock.y+touchBlock.blockH-1, touchBlock.x+touchBlock.blockW+diffX, touchBlock.y+touchBlock.blockH-1 , block.x, block.y, block.x, (block.y+block.blockH-1));
						if((collX!=-1 && collY!=-1)){
							diffX = Math.min(diffX, collX - (touchBlock.x+touchBlock.blockW));
						}
						else{
							checkLineCollision(touchBlock.x+touchBlock.blockW, touchBlock.y, touchBlock.x+touchBlock.blockW+diffX, touchBlock.y, maxW, offsetY, maxW,offsetY+maxH);
							if((collX!=-1 && collY!=-1)){
								diffX = Math.min(diffX, collX - (touchBlock.x+touchBlock.blockW));
							}
						}	
					}
				}else if (movement==HORIZONTAL && diffX<0) {
					checkLineCollision(touchBlock.x, touchBlock.y, touchBlock.x+diffX, touchBlock.y, block.x+block.blockW, block.y, block.x+block.blockW, (block.y+block.blockH-1));
					if((collX!=-1 && collY!=-1)){
						diffX = Math.max(diffX, collX - (touchBlock.x));
					}
					else{
						checkLineCollision(touchBlock.x, touchBlock.y+touchBlock.blockH-1, touchBlock.x+diffX, touchBlock.y+touchBlock.blockH-1 , block.x+block.blockW, block.y, block.x+block.blockW, (block.y+block.blockH-1));
						if((collX!=-1 && collY!=-1)){
							diffX = Math.max(diffX, collX - (touchBlock.x));
						}
						else{
							checkLineCollision(touchBlock.x, touchBlock.y, touchBlock.x+diffX, touchBlock.y, offsetX, offsetY, offsetX, offsetY+maxH);
							if((collX!=-1 && collY!=-1)){
								diffX = Math.max(diffX, collX - (touchBlock.x));
							}	
						}
					}
				}else if (movement==VERTICAL && diffY<0) {
					// In top-down coordinates a negative diffY moves up the screen, so the ray is
					// tested against the other block's bottom edge.
					checkLineCollision(touchBlock.x, touchBlock.y, touchBlock.x, touchBlock.y+diffY, block.x, block.y+block.blockH, block.x+block.blockW-1, block.y+block.blockH);
					if((collX!=-1 && collY!=-1)){
						diffY = Math.max(diffY, collY - (touchBlock.y));
					}
					else{
						checkLineCollision(touchBlock.x+touchBlock.blockW-1, touchBlock.y, touchBlock.x+touchBlock.blockW-1, touchBlock.y+diffY, block.x, block.y+block.blockH, block.x+block.blockW-1, block.y+block.blockH);
						if((collX!=-1 && collY!=-1)){
							diffY = Math.max(diffY, collY - (touchBlock.y));
						}
						else{		
							checkLineCollision( touchBlock.x,  touchBlock.y,  touchBlock.x,  touchBlock.y+diffY,  offsetX,  offsetY,  offsetX+maxW, offsetY);
							if((collX!=-1 && collY!=-1)){
								diffY = Math.max(diffY, collY - (touchBlock.y));
							}		
						}
					}
				}else if (movement==VERTICAL && diffY>0) {
					checkLineCollision(touchBlock.x,  touchBlock.y+touchBlock.blockH,  touchBlock.x, touchBlock.y+touchBlock.blockH+diffY,  block.x,  block.y,  block.x+block.blockW-1,  block.y);
					if((collX!=-1 && collY!=-1)){
						diffY = Math.min(diffY, collY - (touchBlock.y+touchBlock.blockH));
					}
					else{
						checkLineCollision(touchBlock.x+touchBlock.blockW-1,  touchBlock.y+touchBlock.blockH,  touchBlock.x+touchBlock.blockW-1, touchBlock.y+touchBlock.blockH+diffY,  block.x,  block.y,  block.x+block.blockW-1,  block.y);
						if((collX!=-1 && collY!=-1)){
							diffY = Math.min(diffY, collY - (touchBlock.y+touchBlock.blockH));
						}
						else{		
							checkLineCollision(touchBlock.x, touchBlock.y+touchBlock.blockH,  touchBlock.x,  touchBlock.y+touchBlock.blockH+diffY, offsetX, maxH, offsetX+maxW, maxH);
							if((collX!=-1 && collY!=-1)){
								diffY = Math.min(diffY, collY - (touchBlock.y+touchBlock.blockH));
							}		
						}
					}
				}	
			}
		}
	}
	/**
	 * Parametric segment intersection. Both parameters must lie in 0 to 1 for the hit to fall
	 * within both segments, and a zero denominator (parallel segments or a zero-length step) means
	 * no hit. For example, (150,35)-(170,35) against (160,0)-(160,59) gives a denominator of 1180,
	 * mua 0.5 and mub about 0.59, so the hit is at (160,35).
	 */
	public void checkLineCollision(int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4){

		collX = -1;
		collY = -1;		
		double denom = ((y4 - y3) * (x2 - x1)) - ((x4 - x3) * (y2 - y1));
		double numera = ((x4 - x3) * (y1 - y3)) - ((y4 - y3) * (x1 - x3));
		double numerb = ((x2 - x1) * (y1 - y3)) - ((y2 - y1) * (x1 - x3));
		if(denom!=0){
			double mua = numera / denom;
			double mub = numerb / denom;
			if ((mua >= 0 && mua <= 1) && (mub >= 0 && mub <= 1)){
				// Get the intersection point. 
				collX = (int)(x1 + (mua * (x2 - x1))); 
				collY = (int)(y1 + (mua * (y2 - y1)));
			}

		}
	}
	/**
	 * Stays within 1 to TotalLevels without wrapping; showNextLevel below mirrors it at the upper
	 * end.
	 */
	public void showPrevLevel()
	{
		if(!isPressed){
			if(GameManager.CurrentLevel > 1)
			{	
				GameManager.CurrentLevel--;
				isPressed = true;
				initializeLevel();
			}
		}
	}
	public void showNextLevel()
	{
		if(!isPressed){
			if(GameManager.CurrentLevel < GameManager.TotalLevels)
			{	
				GameManager.CurrentLevel++;
				isPressed = true;
				initializeLevel();
			}
		}
	}	
}
