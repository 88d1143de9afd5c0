/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows its pressed tile (1) while pressed and is clicked when released on it. */
public class ButtonSprite extends TiledSprite {
	private OnClickListener onClickListener;
	private boolean pressed;

	public ButtonSprite(float x, float y, TextureRegion normalTextureRegion, TextureRegion pressedTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, new TiledTextureRegion(normalTextureRegion, pressedTextureRegion), vertexBufferObjectManager);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		// Unlike AndEngine's ButtonSprite, this stub has no enabled or disabled state, so every
		// touch that reaches it is handled and used up, even when the button should be disabled.
		if (sceneTouchEvent.isActionDown()) {
			pressed = true;
			setCurrentTileIndex(1);
		} else if (sceneTouchEvent.isActionUp() && pressed) {
			pressed = false;
			setCurrentTileIndex(0);
			if (onClickListener != null) {
				onClickListener.onClick(this, touchAreaLocalX, touchAreaLocalY);
			}
		}
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite buttonSprite, float touchAreaLocalX, float touchAreaLocalY);
	}
}
