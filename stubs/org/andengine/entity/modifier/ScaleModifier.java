/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {
	private final float fromScale, toScale;

	public ScaleModifier(float duration, float fromScale, float toScale) {
		super(duration, null);
		this.fromScale = fromScale;
		this.toScale = toScale;
	}

	@Override
	protected void onSetValue(IEntity item, float percentage) {
		item.setScale(fromScale + (toScale - fromScale) * percentage);
	}
}
