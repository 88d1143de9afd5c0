/* Stand-in for AndEngine's Box2D extension, which no registry serves: only what this game calls, over the real gdx-box2d. */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

/** Reuses Vector2s so that a frame does not make new ones. */
public class Vector2Pool {
	private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

	public static Vector2 obtain(float x, float y) {
		Vector2 vector = POOL.poll();
		return vector == null ? new Vector2(x, y) : vector.set(x, y);
	}

	public static void recycle(Vector2 vector) {
		POOL.push(vector);
	}
}
