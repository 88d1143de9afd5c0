/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.util.modifier;

/** Changes an item over time; onUpdate returns the seconds it used of those given. */
public interface IModifier<T> {
	float onUpdate(float secondsElapsed, T item);

	boolean isFinished();

	void reset();
}
