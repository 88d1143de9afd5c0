/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.util.math;

public class MathUtils {

	public static float radToDeg(float radians) {
		return (float) Math.toDegrees(radians);
	}

	public static float degToRad(float degrees) {
		return (float) Math.toRadians(degrees);
	}
}
