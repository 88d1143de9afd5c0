/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.audio.sound;

/** A clip loaded into the SoundManager's SoundPool; play() starts it once at full volume. */
public class Sound {
	private final SoundManager soundManager;
	private final int soundId;

	Sound(SoundManager soundManager, int soundId) {
		this.soundManager = soundManager;
		this.soundId = soundId;
	}

	public void play() {
		soundManager.getSoundPool().play(soundId, 1f, 1f, 1, 0, 1f);
	}
}
