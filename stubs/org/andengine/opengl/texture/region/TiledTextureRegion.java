/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.texture.region;

/** Equal tiles, each a region of its own; its size is the first tile's. */
public class TiledTextureRegion extends TextureRegion {
	private final TextureRegion[] tiles;

	public TiledTextureRegion(TextureRegion... tiles) {
		super(tiles[0].getTexture(), 0, 0, tiles[0].getWidth(), tiles[0].getHeight());
		this.tiles = tiles;
	}

	public int getTileCount() {
		return tiles.length;
	}
}
