package com.telmevex.woo3d.audio;

/**
 * The game's background music. No music file comes with this screen, so the manager keeps
 * whether the music plays.
 */
public class SoundManager {
	private static SoundManager instance;

	/**
	 * Starts false, and only the two setters change it; repeating either call changes nothing.
	 */
	private boolean musicPlaying = false;

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public void pauseMusic() {
		musicPlaying = false;
	}

	public void resumeMusic() {
		musicPlaying = true;
	}

	public boolean isMusicPlaying() {
		return musicPlaying;
	}
}
