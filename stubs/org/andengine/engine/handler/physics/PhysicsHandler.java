/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/** Moves its entity by its velocity, in pixels a second, each update. */
public class PhysicsHandler implements IUpdateHandler {
	private final Entity entity;
	private float velocityX, velocityY;

	public PhysicsHandler(Entity entity) {
		this.entity = entity;
	}

	public void setVelocity(float velocityX, float velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		entity.setPosition(entity.getX() + velocityX * secondsElapsed, entity.getY() + velocityY * secondsElapsed);
	}
}
