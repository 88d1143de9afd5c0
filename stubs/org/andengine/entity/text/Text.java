/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A line of text in a font; nothing is drawn, so it has no size. */
public class Text extends Entity {
	private final Font font;
	private CharSequence text;

	public Text(float x, float y, Font font, CharSequence text, TextOptions textOptions,
			VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, font, text, text.length(), textOptions, vertexBufferObjectManager);
	}

	/** maxCharactersCount is what a drawn text reserves room for; it is not used here. */
	public Text(float x, float y, Font font, CharSequence text, int maxCharactersCount, TextOptions textOptions,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, 0, 0);
		this.font = font;
		this.text = text;
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}
}
