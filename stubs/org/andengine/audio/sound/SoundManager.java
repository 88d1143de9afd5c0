/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.audio.sound;

import android.media.SoundPool;

/** Holds the one Android SoundPool that every Sound of the game is loaded into. */
public class SoundManager {
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(5).build();

	public SoundPool getSoundPool() {
		return soundPool;
	}
}
