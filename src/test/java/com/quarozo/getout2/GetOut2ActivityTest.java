package com.quarozo.getout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import net.daum.adam.publisher.AdView;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetOut2ActivityTest {
	@Test
	public void startShowsGameViewAdAndLogoWithSeededData() {
		Player player = new Player();
		ViewGroup layout = (ViewGroup) player.gameView.getParent();
		assertTrue(layout.getChildAt(0) instanceof CCGLSurfaceView);
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertEquals(45, GameManager.getGameDataInt("OneWay_Medium_passed_levels"));
		assertEquals(90, GameManager.getGameDataInt("ThreeWay_Hard_passed_levels"));
		assertEquals(0, GameManager.current_state);
		assertTrue(Player.layer() instanceof LogoScreen);
	}
}
