/*
 * Keeps at most one MediaPlayer for music from raw resources, optionally looping. Each play stops
 * what was playing, and stop frees it.
 */
package kr.co.sysavan.mouk1.en_base;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import kr.co.sysavan.halib.AppContext;

/**
 * Plays one piece of music at a time from the app's raw resources.
 */
public class SoundManager {

	private static SoundManager instance = null;

	private MediaPlayer player = null;

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public void play(int rawId, boolean loop) {
		// Stops the previous piece first, so two never overlap.
		stop();
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(AppContext.getContext(), Uri.parse("android.resource://" + AppContext.getContext().getPackageName() + "/" + rawId));
			mp.setLooping(loop);
			mp.prepare();
			mp.start();
			// Stored only after start succeeds; a failure leaves no player, and the next stop does
			// nothing.
			player = mp;
		} catch (IOException | RuntimeException e) {
			mp.release();
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
