/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.audio.music;

/** Only named as a field type; the game plays all of its audio as Sound. */
public class Music {
}
