/*
 * Caches the textures and regions built from images under assets/gfx/ and makes new sprites on
 * them. A texture is loaded on its first request, and a plain region or a tiled split of it is
 * extracted once. Every later sprite of the same image shares these. One instance serves one
 * activity, and resetAllTexture empties all three caches.
 */
package com.norravan.blood;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Makes sprites from the images under assets/gfx/. Each image is loaded once and its region reused
 * until resetAllTexture unloads them all.
 */
public class ResourceUtil {
	private static ResourceUtil instance;
	private final BearBeanActivity gameActivity;
	private final HashMap<String, Texture> texturePool = new HashMap<String, Texture>();
	private final HashMap<String, TextureRegion> textureRegionPool = new HashMap<String, TextureRegion>();
	private final HashMap<String, TiledTextureRegion> tiledTextureRegionPool = new HashMap<String, TiledTextureRegion>();

	public static synchronized ResourceUtil getInstance(BearBeanActivity gameActivity) {
		// A different activity, as after it is recreated, gets a new instance with empty caches.
		if (instance == null || instance.gameActivity != gameActivity) {
			instance = new ResourceUtil(gameActivity);
		}
		return instance;
	}

	private ResourceUtil(BearBeanActivity gameActivity) {
		this.gameActivity = gameActivity;
	}

	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
	}

	public AnimatedSprite getAnimatedSprite(String fileName, int column, int row) {
		// Each split has its own key, so a.png cut 6 x 4 and cut 4 x 1 gives two regions,
		// a.png/6x4 and a.png/4x1, over one cached texture.
		String key = fileName + "/" + column + "x" + row;
		TiledTextureRegion region = tiledTextureRegionPool.get(key);
		if (region == null) {
			region = TextureRegionFactory.extractTiledFromTexture(getTexture(fileName), column, row);
			tiledTextureRegionPool.put(key, region);
		}
		// A new sprite at (0, 0) on each call; callers place it.
		return new AnimatedSprite(0, 0, region, gameActivity.getVertexBufferObjectManager());
	}

	public ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed),
				gameActivity.getVertexBufferObjectManager());
	}

	/** Unloads every texture loaded here and forgets it, with its regions. */
	public void resetAllTexture() {
		for (Texture texture : texturePool.values()) {
			// Sprites made earlier keep their regions on these unloaded textures, so a reset
			// belongs before the next screen builds its sprites.
			texture.unload();
		}
		texturePool.clear();
		textureRegionPool.clear();
		tiledTextureRegionPool.clear();
	}

	private TextureRegion getTextureRegion(String fileName) {
		TextureRegion region = textureRegionPool.get(fileName);
		if (region == null) {
			// A region covering the whole image.
			region = TextureRegionFactory.extractFromTexture(getTexture(fileName));
			textureRegionPool.put(fileName, region);
		}
		return region;
	}

	private Texture getTexture(String fileName) {
		Texture texture = texturePool.get(fileName);
		if (texture == null) {
			try {
				texture = new AssetBitmapTexture(gameActivity.getTextureManager(), gameActivity.getAssets(),
						"gfx/" + fileName);
			} catch (IOException e) {
				// Turns the checked error into an unchecked one that names the path, so the sprite
				// getters need no try.
				throw new IllegalArgumentException("Missing image gfx/" + fileName, e);
			}
			// Loaded at once and cached, so later requests for this file do not read the asset
			// again.
			texture.load();
			texturePool.put(fileName, texture);
		}
		return texture;
	}
}
