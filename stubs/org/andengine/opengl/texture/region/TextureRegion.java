/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** A rectangle of a texture; a sprite takes its size from it. */
public class TextureRegion {
	private final Texture texture;
	private final float x, y, width, height;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Texture getTexture() {
		return texture;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
