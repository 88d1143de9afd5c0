/* Stand-in for AndEngine's Box2D extension, which no registry serves: only what this game calls, over the real gdx-box2d. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.Entity;
import org.andengine.util.math.MathUtils;

/** Builds bodies at a shape's place in the scene, as large as the shape. */
public class PhysicsFactory {
	private static final float RATIO = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean sensor,
			short categoryBits, short maskBits, short groupIndex) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.restitution = elasticity;
		fixtureDef.friction = friction;
		fixtureDef.isSensor = sensor;
		fixtureDef.filter.categoryBits = categoryBits;
		fixtureDef.filter.maskBits = maskBits;
		fixtureDef.filter.groupIndex = groupIndex;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld physicsWorld, Entity shape, BodyDef.BodyType bodyType,
			FixtureDef fixtureDef) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(shape.getWidth() * shape.getScale() / 2 / RATIO, shape.getHeight() * shape.getScale() / 2 / RATIO);
		return createBody(physicsWorld, shape, bodyType, fixtureDef, box);
	}

	public static Body createCircleBody(PhysicsWorld physicsWorld, Entity shape, BodyDef.BodyType bodyType,
			FixtureDef fixtureDef) {
		CircleShape circle = new CircleShape();
		circle.setRadius(shape.getWidth() * shape.getScale() / 2 / RATIO);
		return createBody(physicsWorld, shape, bodyType, fixtureDef, circle);
	}

	private static Body createBody(PhysicsWorld physicsWorld, Entity shape, BodyDef.BodyType bodyType,
			FixtureDef fixtureDef, Shape bodyShape) {
		float[] center = shape.getSceneCenterCoordinates();
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = bodyType;
		bodyDef.position.set(center[0] / RATIO, center[1] / RATIO);
		bodyDef.angle = -MathUtils.degToRad(shape.getRotation());
		Body body = physicsWorld.createBody(bodyDef);
		fixtureDef.shape = bodyShape;
		body.createFixture(fixtureDef);
		bodyShape.dispose();
		return body;
	}
}
