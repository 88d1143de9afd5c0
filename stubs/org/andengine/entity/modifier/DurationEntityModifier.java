/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** A modifier that runs for a set time, telling its listener when it starts and finishes. */
public abstract class DurationEntityModifier implements IEntityModifier {
	private final float duration;
	private final IEntityModifierListener listener;
	private float secondsPassed;
	private boolean started, finished;

	protected DurationEntityModifier(float duration, IEntityModifierListener listener) {
		this.duration = duration;
		this.listener = listener;
	}

	/** Sets the item's value for the given share (0 to 1) of the duration. */
	protected abstract void onSetValue(IEntity item, float percentage);

	@Override
	public float onUpdate(float secondsElapsed, IEntity item) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.onModifierStarted(this, item);
			}
		}
		float used = Math.min(secondsElapsed, duration - secondsPassed);
		secondsPassed += used;
		onSetValue(item, duration == 0 ? 1 : secondsPassed / duration);
		if (secondsPassed >= duration) {
			finished = true;
			if (listener != null) {
				listener.onModifierFinished(this, item);
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void reset() {
		secondsPassed = 0;
		started = false;
		finished = false;
	}
}
