/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

/** Only kept: nothing is drawn. */
public class Background {
	private final Color color;

	public Background(Color color) {
		this.color = color;
	}
}
