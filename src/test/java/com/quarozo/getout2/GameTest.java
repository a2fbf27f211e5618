/*
 * Drives level 1 through Player's touches and checks how blocks slide, stop, snap back and count
 * moves, how a win is stored and leads to the next level or back to level 1, and what the
 * on-screen buttons do. The helpers read the running GetOut2 layer that Player.layer returns, so
 * they work only while a game is on screen. Sprite positions are asserted in the director's y-up
 * space, while Player's touches use y down on a 480-high screen.
 */
package com.quarozo.getout2;

import static com.quarozo.getout2.Player.cell;
import static com.quarozo.getout2.Player.label;
import static com.quarozo.getout2.Player.layer;
import static com.quarozo.getout2.Player.sounds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level 1's blocks, in the order of its level string: 0 (0,0) 1x2, 1 (1,0) 2x1, 2 (3,0) 1x2,
 * 3 (1,1) 2x1, 4 (0,2) 1x2, 5 (1,2) the 2x2 block, 6 (3,2), 7 (3,3), 8 (1,4), 9 (2,4).
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	static GetOut2 game() {
		return (GetOut2) layer();
	}

	static BlockGO2 block(int index) {
		// The index follows the level string order listed on the class.
		return game().level.blocks.get(index);
	}

	/** What the moves label shows. */
	static String moves() {
		// Relies on the moves label being the fourth child of the game layer, so children added
		// ahead of it would shift this index.
		return label(game().getChildren().get(3));
	}

	static void drag(Player player, int column, int row, float dx, float dy) {
		float[] centre = cell(column, row);
		player.drag(centre[0], centre[1], dx, dy);
	}

	/** Clears the bottom row aside and moves the 2x2 block down to the exit. */
	static void winLevel1(Player player) {
		// Block 8 slides left to column 0 and block 9 right to column 3, opening the bottom row
		// under the 2x2 block. (150, 215) is the middle of cells (1,2) to (2,3), so the last drag
		// moves the big block one row down, for three moves in all.
		drag(player, 1, 4, -100, 0);
		drag(player, 2, 4, 100, 0);
		player.drag(150, 215, 0, 70);
	}

	static String image(CCNode item) {
		return ScreensTest.image((CCMenuItemSprite) item);
	}

	/** The popup layer, added last to the game. */
	static CCNode popup() {
		List<CCNode> children = game().getChildren();
		// Relies on the popup being the last child added.
		return children.get(children.size() - 1);
	}

	@Test
	public void dragMovesBlockToTheWallSnapsAndCountsTheMove() {
		Player player = Player.playing(1);
		BlockGO2 block = block(8);
		float[] centre = cell(1, 4);
		// cell(1, 4) is (120, 305), the middle of block 8's sprite.
		player.touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]);
		// A held block is drawn half transparent and goes back to 255 once it is released.
		assertEquals(128, block.spr.getOpacity());
		player.touch(MotionEvent.ACTION_MOVE, centre[0] - 100, centre[1] + 10);
		player.touch(MotionEvent.ACTION_UP, centre[0] - 100, centre[1] + 10);
		// Dragged 100 to the left, more than one cell, it stops at the wall in column 0.
		assertEquals(0, block.indexX);
		assertEquals(4, block.indexY);
		assertEquals(60, block.spr.getPosition().x, 0.01);
		// 305 in y-down screen space is 480 - 305 = 175 in the sprite's y-up space, and x is 60 +
		// 60 * 0.
		assertEquals(480 - 305, block.spr.getPosition().y, 0.01);
		assertEquals(255, block.spr.getOpacity());
		assertEquals("1", moves());
		assertTrue(sounds().wasResourcePlayed(R.raw.ball));
	}

	@Test
	public void blocksStopAtOtherBlocksAndShortDragsSnapBack() {
		Player player = Player.playing(1);
		// The big block cannot move down while blocks 8 and 9 fill row 4. The next drags push
		// block 8 up into the big block, and blocks 8 and 9 into each other.
		player.drag(150, 215, 0, 60);
		drag(player, 1, 4, 0, -60);
		drag(player, 1, 4, 60, 0);
		drag(player, 2, 4, -60, 0);
		// 20 pixels is less than one cell, so the block snaps back.
		drag(player, 1, 4, -20, 0);
		float[] centre = cell(1, 4);
		player.touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]);
		player.touch(MotionEvent.ACTION_MOVE, centre[0] - 20, centre[1]);
		// A move of 20 across and then 10 down, both short of a cell, also leaves block 8 in
		// place.
		player.touch(MotionEvent.ACTION_MOVE, centre[0] - 20, centre[1] - 10);
		player.touch(MotionEvent.ACTION_UP, centre[0] - 20, centre[1] - 10);
		assertEquals(2, block(5).indexY);
		assertEquals(1, block(8).indexX);
		assertEquals(4, block(8).indexY);
		assertEquals(120, block(8).spr.getPosition().x, 0.01);
		assertEquals(2, block(9).indexX);
		// Drags that move nothing count no move and play no sound.
		assertEquals("0", moves());
		assertFalse(sounds().wasResourcePlayed(R.raw.ball));
	}

	@Test
	public void bigBlockAtTheExitWinsAndTheTapLoadsTheNextLevel() {
		Player player = Player.playing(1);
		BlockGO2 big = block(5);
		winLevel1(player);
		assertEquals("3", moves());
		// The cleared count for level 1 is saved at once, before the popup appears.
		assertEquals(1, GameManager.getGameDataInt("passed_levels1"));
		assertTrue(sounds().wasResourcePlayed(R.raw.winning));
		// After 1.1 s the big block has slid below the screen and the next-level popup is up, with
		// CurrentLevel already at 2.
		player.advance(1.1);
		assertTrue(big.spr.getPosition().y < 0);
		CCNode popup = popup();
		assertEquals("nextlevel.png", ((CCSprite) popup.getChildren().get(0)).getImageName());
		assertEquals(2, GameManager.CurrentLevel);
		player.advance(0.6);
		// After 0.6 s more the popup has slid in to x 0, and a tap in its middle loads level 2.
		assertEquals(0, popup.getPosition().x, 0.01);
		player.tap(160, 240);
		assertEquals("2", game().lblLevelInfo.getString());
		assertEquals("0", moves());
		assertEquals(10, game().level.blocks.size());
		// Level 2 has its own layout (block 0 of type 3, block 1 in column 2), and the counter is
		// back to 0.
		assertEquals(3, block(0).type);
		assertEquals(2, block(1).indexX);
	}

	@Test
	public void winningTheLastLevelOffersToPlayAgainFromLevelOne() {
		Player player = Player.playing(1);
		// With one level in total, level 1 is the last, so winning it offers to play again.
		GameManager.TotalLevels = 1;
		winLevel1(player);
		player.advance(1.7);
		assertEquals("playagain.png", ((CCSprite) popup().getChildren().get(0)).getImageName());
		player.tap(160, 240);
		assertEquals("1", game().lblLevelInfo.getString());
		// Back on level 1, block 8 is in its start column 1 again.
		assertEquals(1, block(8).indexX);
	}

	@Test
	public void resetPreviousNextAndHomeButtons() {
		Player player = Player.playing(1);
		drag(player, 1, 4, -100, 0);
		// (155, 12) resets the level. The count and the block index change at once, but the sprite
		// needs up to 0.6 s to glide back to x 120.
		player.tap(155, 12);
		assertEquals("0", moves());
		assertEquals(1, block(8).indexX);
		player.advance(0.6);
		assertEquals(120, block(8).spr.getPosition().x, 0.01);
		// (17, 400) goes to the previous level and does nothing on level 1. (81, 400) goes to the
		// next level.
		player.tap(17, 400);
		assertEquals("1", game().lblLevelInfo.getString());
		player.tap(81, 400);
		assertEquals("2", game().lblLevelInfo.getString());
		assertEquals(3, block(0).type);
		player.tap(17, 400);
		assertEquals("1", game().lblLevelInfo.getString());
		// (65, 12) leaves for the main menu, state 2.
		player.tap(65, 12);
		assertEquals(2, GameManager.current_state);
		assertTrue(layer() instanceof MenuScreen);
	}

	@Test
	public void backOpensThePageOfTheLevelAndNextStopsAtTheLast() {
		Player player = Player.playing(30);
		// (251, 12) opens level selection on the page that holds the current level: level 30 is on
		// page 2, which starts at 26.
		player.tap(251, 12);
		assertEquals(6, GameManager.current_state);
		assertEquals("26", ScreensTest.levelNumbers().get(0));
		player.tapLevel(50);
		// Next from level 50 goes to 51, past the end of page 2.
		player.tap(81, 400);
		assertEquals("51", game().lblLevelInfo.getString());

		player = Player.playing(100);
		// Player sets 100 levels, so next on level 100 stays there, and its page 4 starts at 76.
		player.tap(81, 400);
		assertEquals("100", game().lblLevelInfo.getString());
		player.tap(251, 12);
		assertEquals("76", ScreensTest.levelNumbers().get(0));
	}

	@Test
	public void clearedLevelShowsTheClearButtonAlsoAfterARestart() {
		Player player = Player.playing(1);
		winLevel1(player);
		player.advance(1.7);
		// The tap on the popup loads level 2, and level selection then shows page 1.
		player.tap(160, 240);
		player.tap(251, 12);
		List<CCNode> items = layer().getChildByTag(104).getChildren();
		// The cleared level 1 carries tag 1 and the clear image, while level 2, not yet cleared,
		// has tag 0.
		assertEquals(1, items.get(0).getTag());
		assertEquals("levelclearbutton.png", image(items.get(0)));
		assertEquals(0, items.get(1).getTag());
		assertEquals("levelbutton.png", image(items.get(1)));

		// A new Player starts a fresh activity with its statics reset, yet level 1 still shows as
		// cleared, so the mark does not depend on the earlier run's screens.
		new Player().toMenu().toPage(1);
		items = layer().getChildByTag(104).getChildren();
		assertEquals("levelclearbutton.png", image(items.get(0)));
		assertEquals("levelbutton.png", image(items.get(1)));
	}
}
