/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene fixed to the camera: its coordinates are the camera's view, 0..width and 0..height. */
public class HUD extends Scene {
}
