/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.Texture;
import org.andengine.util.adt.color.Color;

/** A typeface at a size and colour, kept for the Texts that use it; nothing is drawn. */
public class Font {
	private final FontManager fontManager;
	private final Texture texture;
	private final Typeface typeface;
	private final float size;
	private final Color color;

	public Font(FontManager fontManager, Texture texture, Typeface typeface, float size, boolean antiAlias,
			Color color) {
		this.fontManager = fontManager;
		this.texture = texture;
		this.typeface = typeface;
		this.size = size;
		this.color = color;
	}

	/** Unloads its texture and leaves its FontManager. */
	public void unload() {
		texture.unload();
		fontManager.unloadFont(this);
	}
}
