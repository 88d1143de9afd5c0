/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;

/** A texture of an image in the assets, with the image's pixel size; a missing file throws. */
public class AssetBitmapTexture extends Texture {

	public AssetBitmapTexture(TextureManager textureManager, AssetManager assetManager, String assetPath)
			throws IOException {
		this(textureManager, readBounds(assetManager, assetPath));
	}

	private AssetBitmapTexture(TextureManager textureManager, BitmapFactory.Options bounds) {
		super(textureManager, bounds.outWidth, bounds.outHeight);
	}

	private static BitmapFactory.Options readBounds(AssetManager assetManager, String assetPath) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = assetManager.open(assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		if (options.outWidth <= 0) {
			throw new IOException("Not an image: " + assetPath);
		}
		return options;
	}
}
