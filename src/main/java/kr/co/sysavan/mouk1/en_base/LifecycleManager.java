/*
 * Stops the music as a screen pauses and starts the background track again as it resumes. Both go
 * through the shared SoundManager.
 */
package kr.co.sysavan.mouk1.en_base;

/**
 * What the app does as a screen with background music pauses and resumes.
 */
public class LifecycleManager {

	private static LifecycleManager instance = null;

	public static LifecycleManager getInstance() {
		if (instance == null) {
			instance = new LifecycleManager();
		}
		return instance;
	}

	public void onPause() {
		// stop releases the player, so a resume always starts the track from its beginning.
		SoundManager.getInstance().stop();
	}

	/** The music plays while the SOUND preference is on, as it is until switched off. */
	public void onResume() {
		if (AppInitializer.getBoolean("SOUND", true)) {
			SoundManager.getInstance().play(ResourceIds.Raw.bgm, true);
		}
	}
}
