/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Alpha from 1 to 0. */
public class FadeOutModifier extends DurationEntityModifier {

	public FadeOutModifier(float duration) {
		super(duration, null);
	}

	@Override
	protected void onSetValue(IEntity item, float percentage) {
		item.setAlpha(1 - percentage);
	}
}
