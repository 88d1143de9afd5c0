/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite that shows one tile of its region at a time. */
public class TiledSprite extends Sprite {
	private int currentTileIndex;

	public TiledSprite(float x, float y, TiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}

	public void setCurrentTileIndex(int currentTileIndex) {
		this.currentTileIndex = currentTileIndex;
	}

	public int getTileCount() {
		return ((TiledTextureRegion) getTextureRegion()).getTileCount();
	}
}
