/* Stand-in for AndEngine's Box2D extension, which no registry serves: only what this game calls, over the real gdx-box2d. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

/** A Box2D World stepped by the time of each update, then its connectors updated. */
public class PhysicsWorld implements IUpdateHandler {
	protected final World world;
	protected final int velocityIterations, positionIterations;
	private final PhysicsConnectorManager physicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
		world = new World(gravity, allowSleep);
		this.velocityIterations = velocityIterations;
		this.positionIterations = positionIterations;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		world.step(secondsElapsed, velocityIterations, positionIterations);
		physicsConnectorManager.onUpdate(secondsElapsed);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return physicsConnectorManager;
	}

	public void registerPhysicsConnector(PhysicsConnector physicsConnector) {
		physicsConnectorManager.add(physicsConnector);
	}

	public void unregisterPhysicsConnector(PhysicsConnector physicsConnector) {
		physicsConnectorManager.remove(physicsConnector);
	}

	public void setContactListener(ContactListener contactListener) {
		world.setContactListener(contactListener);
	}

	public Body createBody(BodyDef bodyDef) {
		return world.createBody(bodyDef);
	}

	public void destroyBody(Body body) {
		world.destroyBody(body);
	}
}
