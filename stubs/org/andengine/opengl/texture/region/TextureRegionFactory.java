/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

public class TextureRegionFactory {

	public static TextureRegion extractFromTexture(Texture texture) {
		return new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	/** Cuts the texture into columns x rows tiles, row by row from the top left. */
	public static TiledTextureRegion extractTiledFromTexture(Texture texture, int columns, int rows) {
		float tileWidth = texture.getWidth() / (float) columns, tileHeight = texture.getHeight() / (float) rows;
		TextureRegion[] tiles = new TextureRegion[columns * rows];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(texture, i % columns * tileWidth, i / columns * tileHeight, tileWidth,
					tileHeight);
		}
		return new TiledTextureRegion(tiles);
	}
}
