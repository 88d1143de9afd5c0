/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers side by side until all have finished. */
public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;

	public ParallelEntityModifier(IEntityModifier... modifiers) {
		this.modifiers = modifiers;
	}

	@Override
	public float onUpdate(float secondsElapsed, IEntity item) {
		float used = 0;
		for (IEntityModifier modifier : modifiers) {
			used = Math.max(used, modifier.onUpdate(secondsElapsed, item));
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		for (IEntityModifier modifier : modifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		for (IEntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
