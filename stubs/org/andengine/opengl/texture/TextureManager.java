/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.texture;

import java.util.HashSet;

/** Knows which textures are loaded. */
public class TextureManager {
	private final HashSet<Texture> texturesLoaded = new HashSet<Texture>();

	public void loadTexture(Texture texture) {
		texturesLoaded.add(texture);
	}

	public void unloadTexture(Texture texture) {
		texturesLoaded.remove(texture);
	}
}
