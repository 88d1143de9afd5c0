/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An image as large as its texture region; it can be touched and tested for overlap. */
public class Sprite extends Entity implements ITouchArea {
	private final TextureRegion textureRegion;
	private int blendFunctionSource, blendFunctionDestination;

	public Sprite(float x, float y, TextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
		this.textureRegion = textureRegion;
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}

	/** Only kept: nothing is drawn. */
	public void setBlendFunction(int source, int destination) {
		blendFunctionSource = source;
		blendFunctionDestination = destination;
	}

	/** Whether the two rectangles overlap in scene coordinates; rotation is not taken into account. */
	public boolean collidesWith(Sprite other) {
		float[] center = getSceneCenterCoordinates(), otherCenter = other.getSceneCenterCoordinates();
		return Math.abs(center[0] - otherCenter[0]) <= (width * getScale() + other.width * other.getScale()) / 2
				&& Math.abs(center[1] - otherCenter[1]) <= (height * getScale() + other.height * other.getScale()) / 2;
	}

	@Override
	public boolean contains(float sceneX, float sceneY) {
		float[] center = getSceneCenterCoordinates();
		return Math.abs(sceneX - center[0]) <= width * getScale() / 2
				&& Math.abs(sceneY - center[1]) <= height * getScale() / 2;
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(float sceneX, float sceneY) {
		float[] center = getSceneCenterCoordinates();
		return new float[] { (sceneX - center[0]) / getScale() + width / 2, (sceneY - center[1]) / getScale() + height / 2 };
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return false;
	}
}
