/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after another; time left over by one goes on to the next. */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;

	public SequenceEntityModifier(IEntityModifier... modifiers) {
		this.modifiers = modifiers;
	}

	@Override
	public float onUpdate(float secondsElapsed, IEntity item) {
		float remaining = secondsElapsed;
		while (current < modifiers.length) {
			remaining -= modifiers[current].onUpdate(remaining, item);
			if (!modifiers[current].isFinished()) {
				break;
			}
			current++;
		}
		return secondsElapsed - remaining;
	}

	@Override
	public boolean isFinished() {
		return current == modifiers.length;
	}

	@Override
	public void reset() {
		current = 0;
		for (IEntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
