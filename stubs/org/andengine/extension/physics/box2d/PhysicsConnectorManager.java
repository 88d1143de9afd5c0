/* Stand-in for AndEngine's Box2D extension, which no registry serves: only what this game calls, over the real gdx-box2d. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {

	/** A connector may unregister itself while this runs. */
	void onUpdate(float secondsElapsed) {
		for (PhysicsConnector physicsConnector : toArray(new PhysicsConnector[0])) {
			physicsConnector.onUpdate(secondsElapsed);
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(Entity shape) {
		for (PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getShape() == shape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
