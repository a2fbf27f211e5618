package com.quarozo.getout2;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.security.Permission;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays GetOut2Activity as a person would: fingers on the game view in the 320x480 screen space
 * (y down) and time passing on the main looper.
 */
class Player {
	final ActivityController<GetOut2Activity> controller;
	final GetOut2Activity activity;
	final View gameView;

	/** A fresh process: the statics that a new start of the app would have. */
	Player() {
		GameManager.bSound = true;
		GameManager.TotalLevels = 100;
		CCDirector.sharedDirector().end();
		controller = Robolectric.buildActivity(GetOut2Activity.class).setup();
		activity = controller.get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		gameView = layout.getChildAt(0);
		sounds().clearPlayed();
	}

	static CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	static org.robolectric.shadows.ShadowSoundPool sounds() {
		SoundPool pool = GameManager.se.getSoundPool();
		return shadowOf(pool);
	}

	void advance(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A finger pressed at x, y, moved by dx, dy in ten steps, then lifted. */
	void drag(float x, float y, float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** From the start to the main menu, through the intro. */
	Player toMenu() {
		advance(3.2);
		return this;
	}

	/** From the main menu to the level selection page (1 to 4) by its difficulty button. */
	Player toPage(int page) {
		tap(162, 210);
		tap(161, 99 + 72 * (page - 1) - (page == 4 ? 4 : 0));
		return this;
	}

	/** Taps the button of that level on the level selection page that shows it. */
	void tapLevel(int level) {
		int index = (level - 1) % 25;
		tap(53 * (index % 5 + 1), 105 + 55 * (index / 5));
	}

	/** Starts the app and plays into that level through the menus. */
	static Player playing(int level) {
		Player player = new Player().toMenu().toPage((level - 1) / 25 + 1);
		player.tapLevel(level);
		return player;
	}

	/** The centre of the block sprite on cell (column, row) in screen space, y down. */
	static float[] cell(int column, int row) {
		return new float[] { 60 + 60 * column, 65 + 60 * row };
	}

	static String label(CCNode node) {
		return ((CCLabel) node).getString();
	}

	static class Exit extends RuntimeException {
		final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	/** Runs the step with System.exit trapped; gives the exit status, or null when none was asked. */
	static Integer exitStatus(Runnable step) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			step.run();
			return null;
		} catch (Exit e) {
			return e.status;
		} finally {
			System.setSecurityManager(old);
		}
	}
}
