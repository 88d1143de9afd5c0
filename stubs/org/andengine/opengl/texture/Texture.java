/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.texture;

/** A texture's size; loading and unloading go through its TextureManager. */
public class Texture {
	private final TextureManager textureManager;
	private final int width, height;

	public Texture(TextureManager textureManager, int width, int height) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void load() {
		textureManager.loadTexture(this);
	}

	public void unload() {
		textureManager.unloadTexture(this);
	}
}
