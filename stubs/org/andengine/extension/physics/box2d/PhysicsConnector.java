/* Stand-in for AndEngine's Box2D extension, which no registry serves: only what this game calls, over the real gdx-box2d. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;
import org.andengine.util.math.MathUtils;

/** Copies its body's position (and, when asked, its rotation) to its shape after each step. */
public class PhysicsConnector {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	private final Entity shape;
	private final Body body;
	private final boolean updatePosition, updateRotation;

	public PhysicsConnector(Entity shape, Body body, boolean updatePosition, boolean updateRotation) {
		this.shape = shape;
		this.body = body;
		this.updatePosition = updatePosition;
		this.updateRotation = updateRotation;
	}

	public Entity getShape() {
		return shape;
	}

	public void onUpdate(float secondsElapsed) {
		if (updatePosition) {
			Vector2 position = body.getPosition();
			shape.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT, position.y * PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (updateRotation) {
			shape.setRotation(-MathUtils.radToDeg(body.getAngle()));
		}
	}
}
