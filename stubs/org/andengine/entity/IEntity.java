/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity;

/** What the entity modifiers and their listeners use of an entity. */
public interface IEntity {
	void setScale(float scale);

	void setAlpha(float alpha);

	boolean detachSelf();
}
