/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** An empty texture of the given size; the game uses one for each font. */
public class BitmapTextureAtlas extends Texture {

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions textureOptions) {
		super(textureManager, width, height);
	}
}
