/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	boolean contains(float sceneX, float sceneY);

	float[] convertSceneCoordinatesToLocalCoordinates(float sceneX, float sceneY);

	/** Returns true when the touch is used up here. */
	boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY);
}
