/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene graph. Its position is its centre, relative to its parent's lower left
 * corner, with y up. Each update runs its modifiers, its update handlers and then its children.
 * Rotation is kept but not used in coordinate conversion.
 */
public class Entity implements IEntity {
	protected float x, y, width, height;
	private float rotation, scale = 1, alpha = 1;
	private int tag, zIndex;
	private boolean cullingEnabled;
	private Entity parent;
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getScale() {
		return scale;
	}

	@Override
	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public void setCullingEnabled(boolean cullingEnabled) {
		this.cullingEnabled = cullingEnabled;
	}

	public Entity getParent() {
		return parent;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public void attachChild(Entity child) {
		children.add(child);
		child.parent = this;
	}

	public boolean detachChild(Entity child) {
		if (!children.remove(child)) {
			return false;
		}
		child.parent = null;
		return true;
	}

	@Override
	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	public int getChildCount() {
		return children.size();
	}

	public Entity getChildByIndex(int index) {
		return children.get(index);
	}

	/** Orders the children by z-index; equal ones keep their order. */
	public void sortChildren() {
		Collections.sort(children, new Comparator<Entity>() {
			@Override
			public int compare(Entity a, Entity b) {
				return Integer.compare(a.zIndex, b.zIndex);
			}
		});
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler updateHandler) {
		return updateHandlers.remove(updateHandler);
	}

	public void registerEntityModifier(IEntityModifier entityModifier) {
		entityModifiers.add(entityModifier);
	}

	/** Handlers may register, unregister, attach and detach while this runs. */
	public void onUpdate(float secondsElapsed) {
		for (IEntityModifier modifier : entityModifiers.toArray(new IEntityModifier[0])) {
			modifier.onUpdate(secondsElapsed, this);
			if (modifier.isFinished()) {
				entityModifiers.remove(modifier);
			}
		}
		for (IUpdateHandler handler : updateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(secondsElapsed);
		}
		for (Entity child : children.toArray(new Entity[0])) {
			child.onUpdate(secondsElapsed);
		}
	}

	/** Maps a point of this entity's own space (origin at its lower left) to the root's space. */
	public float[] convertLocalCoordinatesToSceneCoordinates(float localX, float localY) {
		float parentX = x + (localX - width / 2) * scale;
		float parentY = y + (localY - height / 2) * scale;
		return parent == null ? new float[] { parentX, parentY }
				: parent.convertLocalCoordinatesToSceneCoordinates(parentX, parentY);
	}

	public float[] getSceneCenterCoordinates() {
		return convertLocalCoordinatesToSceneCoordinates(width / 2, height / 2);
	}
}
