/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.font;

import java.util.ArrayList;

/** Knows which fonts are loaded. */
public class FontManager {
	private final ArrayList<Font> fontsLoaded = new ArrayList<Font>();

	public void loadFont(Font font) {
		fontsLoaded.add(font);
	}

	public void unloadFont(Font font) {
		fontsLoaded.remove(font);
	}
}
