/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifier the given number of times, starting it again each time it finishes. */
public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier modifier;
	private final int loopCount;
	private int loop;

	public LoopEntityModifier(IEntityModifier modifier, int loopCount) {
		this.modifier = modifier;
		this.loopCount = loopCount;
	}

	@Override
	public float onUpdate(float secondsElapsed, IEntity item) {
		float remaining = secondsElapsed;
		while (!isFinished()) {
			remaining -= modifier.onUpdate(remaining, item);
			if (!modifier.isFinished()) {
				break;
			}
			if (++loop < loopCount) {
				modifier.reset();
			}
		}
		return secondsElapsed - remaining;
	}

	@Override
	public boolean isFinished() {
		return loop >= loopCount;
	}

	@Override
	public void reset() {
		loop = 0;
		modifier.reset();
	}
}
