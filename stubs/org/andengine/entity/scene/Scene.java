/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of a scene graph. A touch goes first to the child scene, then to the touch areas, last
 * registered first, until one uses it up.
 */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private Background background;
	private Scene childScene;

	public void setBackground(Background background) {
		this.background = background;
	}

	public void setChildScene(Scene childScene) {
		this.childScene = childScene;
	}

	public void registerTouchArea(ITouchArea touchArea) {
		touchAreas.add(touchArea);
	}

	public void unregisterTouchArea(ITouchArea touchArea) {
		touchAreas.remove(touchArea);
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		super.onUpdate(secondsElapsed);
		if (childScene != null) {
			childScene.onUpdate(secondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
		if (childScene != null && childScene.onSceneTouchEvent(sceneTouchEvent)) {
			return true;
		}
		float x = sceneTouchEvent.getX(), y = sceneTouchEvent.getY();
		ITouchArea[] areas = touchAreas.toArray(new ITouchArea[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			if (areas[i].contains(x, y)) {
				float[] local = areas[i].convertSceneCoordinatesToLocalCoordinates(x, y);
				if (areas[i].onAreaTouched(sceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}
}
