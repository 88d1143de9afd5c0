/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A stick whose knob moves freely within its circle. */
public class AnalogOnScreenControl extends BaseOnScreenControl {

	public AnalogOnScreenControl(float x, float y, Camera camera, TextureRegion controlBaseTextureRegion,
			TextureRegion controlKnobTextureRegion, float timeBetweenUpdates,
			VertexBufferObjectManager vertexBufferObjectManager,
			IAnalogOnScreenControlListener analogOnScreenControlListener) {
		super(x, y, camera, controlBaseTextureRegion, controlKnobTextureRegion, timeBetweenUpdates,
				vertexBufferObjectManager, analogOnScreenControlListener);
	}

	/** onControlClick is for a tap on the knob, which this game does not turn on; it is not called. */
	public interface IAnalogOnScreenControlListener extends IOnScreenControlListener {
		void onControlClick(AnalogOnScreenControl analogOnScreenControl);
	}
}
