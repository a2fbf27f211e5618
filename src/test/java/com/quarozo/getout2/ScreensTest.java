/*
 * Walks the screens around the game: the timed intro, the main menu's buttons, the sound switch,
 * help, the difficulty pages and level selection. Every input is a Player tap in y-down screen
 * coordinates. levelNumbers reads the menu that level selection keeps under tag 104, and image
 * reads a menu item's normal sprite. GameTest reuses both helpers.
 */
package com.quarozo.getout2;

import static com.quarozo.getout2.Player.label;
import static com.quarozo.getout2.Player.layer;
import static com.quarozo.getout2.Player.sounds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/** The numbers on the level buttons that level selection shows. */
	static List<String> levelNumbers() {
		List<String> numbers = new ArrayList<String>();
		// Each level button carries its number as a label child under tag 0.
		for (CCNode item : layer().getChildByTag(104).getChildren())
			numbers.add(label(item.getChildByTag(0)));
		return numbers;
	}

	static String image(CCMenuItemSprite item) {
		return ((CCSprite) item.getNormalImage()).getImageName();
	}

	@Test
	public void introShowsLogoThenSplashThenMenu() {
		Player player = new Player();
		// The logo shows for between 1.4 and 1.6 s and the splash until between 2.9 and 3.1 s,
		// which is why Player.toMenu waits 3.2 s.
		player.advance(1.4);
		assertTrue(layer() instanceof LogoScreen);
		player.advance(0.2);
		assertEquals(1, GameManager.current_state);
		assertTrue(layer() instanceof SplashScreen);
		player.advance(1.3);
		assertTrue(layer() instanceof SplashScreen);
		player.advance(0.2);
		assertEquals(2, GameManager.current_state);
		assertTrue(layer() instanceof MenuScreen);
	}

	@Test
	public void menuButtonsActOnlyWhenReleasedWhereTheyWerePressed() {
		Player player = new Player().toMenu();
		// The finger is pressed on the difficulty button and released on help. A menu item acts
		// only when released on the item it was pressed on, so nothing happens.
		player.touch(MotionEvent.ACTION_DOWN, 162, 210);
		player.touch(MotionEvent.ACTION_UP, 162, 284);
		assertEquals(2, GameManager.current_state);
		assertTrue(layer() instanceof MenuScreen);
		player.tap(162, 284);
		assertEquals(3, GameManager.current_state);
		assertTrue(layer() instanceof HelpScreen);
		// (158, 392) is help's back button.
		player.tap(158, 392);
		player.tap(162, 210);
		assertEquals(5, GameManager.current_state);
		assertTrue(layer() instanceof DifficultyScreen);
	}

	@Test
	public void menuExitEndsDirectorAndProcess() {
		Player player = new Player().toMenu();
		// The menu's exit button ends the director and asks for exit status 0.
		assertEquals(Integer.valueOf(0), Player.exitStatus(() -> player.tap(210, 384)));
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}

	@Test
	public void soundButtonSilencesEffectsAndShowsTheSetting() {
		Player player = new Player().toMenu();
		// (115, 378) switches sound on and off.
		player.tap(115, 378);
		assertFalse(GameManager.bSound);
		assertEquals("soundoff.png", image(((MenuScreen) layer()).sound_item));
		player.tap(162, 284);
		player.tap(158, 392);
		// With sound off, the taps to help and back played no click. Turning sound back on plays
		// one.
		assertFalse(sounds().wasResourcePlayed(R.raw.click));
		// The menu built again after help still shows the off image, matching GameManager.bSound.
		assertEquals("soundoff.png", image(((MenuScreen) layer()).sound_item));
		player.tap(115, 378);
		assertTrue(GameManager.bSound);
		assertTrue(sounds().wasResourcePlayed(R.raw.click));
		assertEquals("soundon.png", image(((MenuScreen) layer()).sound_item));
	}

	@Test
	public void helpShowsEachLanguageAndGoesBack() {
		Player player = new Player().toMenu();
		player.tap(162, 284);
		HelpScreen help = (HelpScreen) layer();
		// The three buttons along the top swap the help text, and the left one brings back the
		// English text.
		player.tap(162, 53);
		assertTrue(help.lblHelpText.getString().startsWith("\uac8c\uc784\uc758 \ubaa9\uc801\uc740"));
		player.tap(248, 53);
		assertTrue(help.lblHelpText.getString().startsWith("\u662f\u4e00\u4e2a"));
		player.tap(72, 53);
		assertTrue(help.lblHelpText.getString().startsWith("Get Out 2 is a simple"));
		player.tap(158, 392);
		assertEquals(2, GameManager.current_state);
		assertTrue(layer() instanceof MenuScreen);
	}

	@Test
	public void difficultiesOpenTheirPageOfLevels() {
		Player player = new Player().toMenu();
		player.tap(162, 210);
		// These match Player.toPage: 99 + 72 * (page - 1), minus 4 on page 4.
		int[] buttonY = { 99, 171, 243, 307 };
		for (int page = 1; page <= 4; page++) {
			player.tap(161, buttonY[page - 1]);
			assertEquals(6, GameManager.current_state);
			assertEquals(page, GameManager.currentPageNumber);
			List<String> numbers = levelNumbers();
			assertEquals(25, numbers.size());
			// Page p lists levels 25p - 24 to 25p, for example 26 to 50 on page 2.
			assertEquals("" + (25 * page - 24), numbers.get(0));
			assertEquals("" + (25 * page), numbers.get(24));
			// Back with a null event returns to the difficulty screen.
			player.activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		}
		// With 60 levels, page 3 holds only levels 51 to 60.
		GameManager.TotalLevels = 60;
		player.tap(161, buttonY[2]);
		List<String> numbers = levelNumbers();
		assertEquals(10, numbers.size());
		assertEquals("60", numbers.get(9));
		player.activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// (162, 396) on the difficulty screen goes to the menu.
		player.tap(162, 396);
		assertEquals(2, GameManager.current_state);
		assertTrue(layer() instanceof MenuScreen);
	}

	@Test
	public void levelSelectionStartsTheTappedLevelAndGoesHome() {
		Player player = new Player().toMenu().toPage(2);
		// (156, 395) on level selection goes home.
		player.tap(156, 395);
		assertEquals(2, GameManager.current_state);
		assertTrue(layer() instanceof MenuScreen);
		// tapLevel(32) taps index 6: x is 53 * (6 % 5 + 1) = 106 and y is 105 + 55 * 1 = 160.
		player.toPage(2).tapLevel(32);
		assertEquals(7, GameManager.current_state);
		assertEquals("32", ((GetOut2) layer()).lblLevelInfo.getString());

		player.tap(65, 12);
		player.toPage(1);
		LevelSelectionScreen levels = (LevelSelectionScreen) layer();
		levels.addChild(CCMenu.menu(), 6, 102);
		levels.addChild(CCMenu.menu(), 6, 103);
		// CallNext is called directly with a null sender, after empty menus are placed under tags
		// 102 and 103. 1.6 s later, tapLevel(26) at index 0, which is (53, 105), starts level 26,
		// so the page has moved on to the second one.
		levels.CallNext(null);
		player.advance(1.6);
		player.tapLevel(26);
		assertEquals("26", ((GetOut2) layer()).lblLevelInfo.getString());
	}
}
