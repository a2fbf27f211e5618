// Stand-in for cocos2d-android's SoundEngine (the engine is not served by a registry): effects
// through Android's SoundPool, music through MediaPlayer, both by raw resource id.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
	private static SoundEngine sharedEngine;
	private SoundPool soundPool;
	private final HashMap<Integer, Integer> effectIds = new HashMap<Integer, Integer>();
	private final HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();

	public static SoundEngine sharedEngine() {
		if (sharedEngine == null)
			sharedEngine = new SoundEngine();
		return sharedEngine;
	}

	public void preloadEffect(Context context, int resId) {
		if (soundPool == null)
			soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		if (!effectIds.containsKey(resId))
			effectIds.put(resId, soundPool.load(context, resId, 1));
	}

	public void playEffect(Context context, int resId) {
		preloadEffect(context, resId);
		soundPool.play(effectIds.get(resId), 1f, 1f, 0, 0, 1f);
	}

	/** The pool that plays the effects. */
	public SoundPool getSoundPool() {
		return soundPool;
	}

	public void playSound(Context context, int resId, boolean loop) {
		realesSound(resId);
		MediaPlayer player = MediaPlayer.create(context, resId);
		player.setLooping(loop);
		player.start();
		players.put(resId, player);
	}

	/** Stops and frees the music of that resource, if it plays. */
	public void realesSound(int resId) {
		MediaPlayer player = players.remove(resId);
		if (player != null)
			player.release();
	}
}
