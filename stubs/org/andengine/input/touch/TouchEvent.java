/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.input.touch;

/** One pointer's touch, in camera coordinates (y up). */
public class TouchEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;

	private final int action, pointerId;
	private final float x, y;

	public TouchEvent(int action, float x, float y, int pointerId) {
		this.action = action;
		this.x = x;
		this.y = y;
		this.pointerId = pointerId;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getPointerID() {
		return pointerId;
	}

	public boolean isActionDown() {
		return action == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return action == ACTION_UP;
	}

	public boolean isActionMove() {
		return action == ACTION_MOVE;
	}
}
