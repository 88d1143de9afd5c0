/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;

/** The visible rectangle of the scene; it may carry a HUD and centre on a chase entity. */
public class Camera {
	private float centerX, centerY;
	private final float width, height;
	private HUD hud;
	private Entity chaseEntity;

	public Camera(float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
		centerX = x + width / 2;
		centerY = y + height / 2;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenter(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public HUD getHUD() {
		return hud;
	}

	public void setHUD(HUD hud) {
		this.hud = hud;
	}

	public void setChaseEntity(Entity chaseEntity) {
		this.chaseEntity = chaseEntity;
	}

	public void onUpdate(float secondsElapsed) {
		if (chaseEntity != null) {
			float[] center = chaseEntity.getSceneCenterCoordinates();
			setCenter(center[0], center[1]);
		}
		if (hud != null) {
			hud.onUpdate(secondsElapsed);
		}
	}

	/** True when the entity's rectangle in scene coordinates overlaps the view. */
	public boolean isEntityVisible(Entity entity) {
		float[] center = entity.getSceneCenterCoordinates();
		float halfWidth = entity.getWidth() * entity.getScale() / 2;
		float halfHeight = entity.getHeight() * entity.getScale() / 2;
		return Math.abs(center[0] - centerX) <= width / 2 + halfWidth
				&& Math.abs(center[1] - centerY) <= height / 2 + halfHeight;
	}
}
