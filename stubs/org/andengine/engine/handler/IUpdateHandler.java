/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine.handler;

/** Called once a frame with the seconds since the last frame. */
public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);
}
