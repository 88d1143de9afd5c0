/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	private final HorizontalAlign horizontalAlign;

	public TextOptions(HorizontalAlign horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
	}
}
