/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Changes nothing; it only takes its time. */
public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(float duration, IEntityModifierListener listener) {
		super(duration, listener);
	}

	@Override
	protected void onSetValue(IEntity item, float percentage) {
	}
}
