/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine.camera;

/** A camera whose view, once bounds are enabled, stays inside the bounds. */
public class BoundCamera extends Camera {
	private float boundsXMin, boundsYMin, boundsXMax, boundsYMax;
	private boolean boundsEnabled;

	public BoundCamera(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setBounds(float xMin, float yMin, float xMax, float yMax) {
		boundsXMin = xMin;
		boundsYMin = yMin;
		boundsXMax = xMax;
		boundsYMax = yMax;
	}

	public void setBoundsEnabled(boolean boundsEnabled) {
		this.boundsEnabled = boundsEnabled;
	}

	@Override
	public void setCenter(float centerX, float centerY) {
		if (boundsEnabled) {
			centerX = clamp(centerX, boundsXMin, boundsXMax, getWidth());
			centerY = clamp(centerY, boundsYMin, boundsYMax, getHeight());
		}
		super.setCenter(centerX, centerY);
	}

	private static float clamp(float center, float min, float max, float size) {
		if (max - min < size) {
			return (min + max) / 2;
		}
		return Math.max(min + size / 2, Math.min(max - size / 2, center));
	}
}
