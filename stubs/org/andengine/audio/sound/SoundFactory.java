/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads a sound from the assets into the SoundPool. SoundPool loads by file path here, so the
 * asset is copied once into the cache folder; a missing asset throws IOException.
 */
public class SoundFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String path)
			throws IOException {
		File file = new File(context.getCacheDir(), assetBasePath + path);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = context.getAssets().open(assetBasePath + path);
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
		}
		return new Sound(soundManager, soundManager.getSoundPool().load(file.getPath(), 1));
	}
}
