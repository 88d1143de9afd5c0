/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A stick on the screen: a touch that starts on the base holds the knob, which follows that finger
 * inside the base's circle. While held, the listener gets the knob's offset, -1..1 per axis with y
 * up, every timeBetweenUpdates seconds; on release it gets (0, 0) once.
 */
public class BaseOnScreenControl extends HUD {
	private static final int NO_POINTER = -1;

	private final Sprite controlBase, controlKnob;
	private final IOnScreenControlListener onScreenControlListener;
	private int pointerId = NO_POINTER;
	private float valueX, valueY;

	public BaseOnScreenControl(float x, float y, Camera camera, TextureRegion controlBaseTextureRegion,
			TextureRegion controlKnobTextureRegion, float timeBetweenUpdates,
			VertexBufferObjectManager vertexBufferObjectManager, IOnScreenControlListener onScreenControlListener) {
		this.onScreenControlListener = onScreenControlListener;
		controlBase = new Sprite(x, y, controlBaseTextureRegion, vertexBufferObjectManager);
		controlKnob = new Sprite(x, y, controlKnobTextureRegion, vertexBufferObjectManager);
		attachChild(controlBase);
		attachChild(controlKnob);
		registerUpdateHandler(new TimerHandler(timeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				if (pointerId != NO_POINTER) {
					onScreenControlListener.onControlChange(BaseOnScreenControl.this, valueX, valueY);
				}
			}
		}));
	}

	public Sprite getControlBase() {
		return controlBase;
	}

	public Sprite getControlKnob() {
		return controlKnob;
	}

	/** Puts the knob where the current values say. */
	public void refreshControlKnobPosition() {
		controlKnob.setPosition(controlBase.getX() + valueX * controlBase.getWidth() / 2,
				controlBase.getY() + valueY * controlBase.getHeight() / 2);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
		if (pointerId == NO_POINTER) {
			if (!sceneTouchEvent.isActionDown() || !controlBase.contains(sceneTouchEvent.getX(), sceneTouchEvent.getY())) {
				return false;
			}
			pointerId = sceneTouchEvent.getPointerID();
		} else if (sceneTouchEvent.getPointerID() != pointerId) {
			return false;
		}
		if (sceneTouchEvent.isActionUp()) {
			pointerId = NO_POINTER;
			valueX = 0;
			valueY = 0;
			onScreenControlListener.onControlChange(this, 0, 0);
		} else {
			valueX = (sceneTouchEvent.getX() - controlBase.getX()) / (controlBase.getWidth() / 2);
			valueY = (sceneTouchEvent.getY() - controlBase.getY()) / (controlBase.getHeight() / 2);
			float length = (float) Math.hypot(valueX, valueY);
			if (length > 1) {
				valueX /= length;
				valueY /= length;
			}
		}
		refreshControlKnobPosition();
		return true;
	}

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl baseOnScreenControl, float valueX, float valueY);
	}
}
