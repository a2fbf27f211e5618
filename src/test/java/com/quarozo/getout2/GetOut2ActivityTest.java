/*
 * Checks the activity around the game: the views it lays out, the game data seeded on a first
 * start, the back key on each screen, the volume keys, and pause, resume and destroy through
 * Robolectric's controller. GameManager.current_state numbers the screens as these tests and
 * ScreensTest assert them: 0 logo, 1 splash, 2 menu, 3 help, 5 difficulty, 6 level selection, 7
 * game. Each test builds its own Player, which ends the shared director first.
 */
package com.quarozo.getout2;

import static com.quarozo.getout2.Player.cell;
import static com.quarozo.getout2.Player.layer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import net.daum.adam.publisher.AdView;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GetOut2ActivityTest {
	@Test
	public void startShowsGameViewAdAndLogoWithSeededData() {
		Player player = new Player();
		ViewGroup layout = (ViewGroup) player.gameView.getParent();
		// The game's GL view comes first in the layout and the ad view second.
		assertTrue(layout.getChildAt(0) instanceof CCGLSurfaceView);
		assertTrue(layout.getChildAt(1) instanceof AdView);
		// A fresh start already holds these passed-level counts.
		assertEquals(45, GameManager.getGameDataInt("OneWay_Medium_passed_levels"));
		assertEquals(90, GameManager.getGameDataInt("ThreeWay_Hard_passed_levels"));
		assertEquals(0, GameManager.current_state);
		assertTrue(Player.layer() instanceof LogoScreen);
	}

	static void back(Player player) {
		// Only onKeyDown is called, with a back key-down event.
		player.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyQuitsFromLogoSplashAndMenu() {
		Player logo = new Player();
		// On the logo and on the splash, back ends the director and asks for exit status 0.
		// Player.exitStatus traps System.exit, so the test process keeps running.
		assertEquals(Integer.valueOf(0), Player.exitStatus(() -> back(logo)));
		assertNull(CCDirector.sharedDirector().getRunningScene());

		Player splash = new Player();
		// 1.6 s is past the logo's time.
		splash.advance(1.6);
		assertEquals(1, GameManager.current_state);
		assertEquals(Integer.valueOf(0), Player.exitStatus(() -> back(splash)));
		assertNull(CCDirector.sharedDirector().getRunningScene());

		Player menu = new Player().toMenu();
		assertEquals(Integer.valueOf(0), Player.exitStatus(() -> back(menu)));
		// On the menu, the activity is also finishing.
		assertTrue(menu.activity.isFinishing());
	}

	@Test
	public void backKeyStepsBackThroughTheScreens() {
		Player player = new Player().toMenu();
		player.tap(162, 284);
		// Back on the help screen leaves help as it is.
		back(player);
		assertEquals(3, GameManager.current_state);
		assertTrue(layer() instanceof HelpScreen);
		player.tap(158, 392);
		player.toPage(1);
		// Back walks from level selection to difficulty (5), then to state 4, then to the menu
		// (2).
		back(player);
		assertEquals(5, GameManager.current_state);
		assertTrue(layer() instanceof DifficultyScreen);
		back(player);
		assertEquals(4, GameManager.current_state);
		back(player);
		assertEquals(2, GameManager.current_state);
		assertTrue(layer() instanceof MenuScreen);
	}

	@Test
	public void backKeyInGameAsksBeforeGoingToTheMenu() {
		Player player = Player.playing(1);
		float[] block = cell(1, 4);
		// Block 8 moves one cell left to x 60, and the reset then starts its glide back to 120.
		player.drag(block[0], block[1], -60, 0);
		player.tap(155, 12);
		back(player);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit to menu?", shadowOf(dialog).getMessage().toString());
		// While the dialog is open the game does not run: a second later the sprite is still at
		// 60.
		player.advance(1);
		BlockGO2 moved = ((GetOut2) layer()).level.blocks.get(8);
		assertEquals(60, moved.spr.getPosition().x, 0.01);
		// Declining resumes the game. The glide ends at the start cell, and the game screen (7)
		// stays.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		player.advance(1);
		assertEquals(7, GameManager.current_state);
		assertEquals(block[0], moved.spr.getPosition().x, 0.01);

		player.drag(block[0], block[1], -60, 0);
		player.tap(155, 12);
		back(player);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).onBackPressed();
		// Cancelling the dialog with back acts the same as declining.
		player.advance(1);
		assertEquals(7, GameManager.current_state);
		assertEquals(block[0], moved.spr.getPosition().x, 0.01);

		back(player);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting goes to the menu within 0.1 s.
		player.advance(0.1);
		assertEquals(2, GameManager.current_state);
		assertTrue(layer() instanceof MenuScreen);
	}

	@Test
	public void volumeKeysStepTheMusicVolumeOncePerPress() {
		Player player = new Player();
		AudioManager audio = (AudioManager) player.activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int volume = 5;
		// A volume key-down changes nothing. The key-up steps the music stream by one, so each
		// press moves it once.
		player.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		player.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		player.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		player.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void pauseHoldsTheGameAndDestroyEndsTheDirector() {
		Player player = new Player();
		player.advance(1);
		// Pausing after 1 s holds the logo's timer: 5 s of pause still shows the logo. Then 0.6 s
		// after resuming makes 1.6 s of running time, which is past the logo, so the splash shows.
		player.controller.pause();
		player.advance(5);
		assertTrue(layer() instanceof LogoScreen);
		player.controller.resume();
		player.advance(0.6);
		assertEquals(1, GameManager.current_state);
		assertTrue(layer() instanceof SplashScreen);
		// Destroy ends the director.
		player.controller.pause().stop().destroy();
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}
}
