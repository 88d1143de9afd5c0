/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Steps through its tiles on each update, each tile shown for its frame duration in ms. */
public class AnimatedSprite extends TiledSprite {
	private long[] frameDurations;
	private long totalMillis;
	private int firstTileIndex;
	private boolean loop, animationRunning;
	private float millisPassed;

	public AnimatedSprite(float x, float y, TiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
	}

	public void animate(long frameDuration) {
		animate(frameDuration, true);
	}

	public void animate(long frameDuration, boolean loop) {
		long[] frameDurations = new long[getTileCount()];
		Arrays.fill(frameDurations, frameDuration);
		animate(frameDurations, 0, frameDurations.length - 1, loop);
	}

	/** One duration for each tile from firstTileIndex to lastTileIndex. */
	public void animate(long[] frameDurations, int firstTileIndex, int lastTileIndex, boolean loop) {
		this.frameDurations = frameDurations;
		totalMillis = 0;
		for (long duration : frameDurations) {
			totalMillis += duration;
		}
		this.firstTileIndex = firstTileIndex;
		this.loop = loop;
		millisPassed = 0;
		animationRunning = true;
		setCurrentTileIndex(firstTileIndex);
	}

	public void stopAnimation() {
		animationRunning = false;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		super.onUpdate(secondsElapsed);
		if (!animationRunning) {
			return;
		}
		millisPassed += secondsElapsed * 1000;
		if (!loop && millisPassed >= totalMillis) {
			setCurrentTileIndex(firstTileIndex + frameDurations.length - 1);
			animationRunning = false;
			return;
		}
		float time = millisPassed % totalMillis;
		int frame = 0;
		while (time >= frameDurations[frame]) {
			time -= frameDurations[frame++];
		}
		setCurrentTileIndex(firstTileIndex + frame);
	}
}
