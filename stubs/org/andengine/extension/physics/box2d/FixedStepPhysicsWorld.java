/* Stand-in for AndEngine's Box2D extension, which no registry serves: only what this game calls, over the real gdx-box2d. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Steps the World in equal steps, as many as the time passed holds, then updates the connectors. */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float stepLength;
	private float secondsAccumulated;

	public FixedStepPhysicsWorld(int stepsPerSecond, Vector2 gravity, boolean allowSleep, int velocityIterations,
			int positionIterations) {
		super(gravity, allowSleep, velocityIterations, positionIterations);
		stepLength = 1f / stepsPerSecond;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		secondsAccumulated += secondsElapsed;
		while (secondsAccumulated >= stepLength) {
			world.step(stepLength, velocityIterations, positionIterations);
			secondsAccumulated -= stepLength;
		}
		getPhysicsConnectorManager().onUpdate(secondsElapsed);
	}
}
