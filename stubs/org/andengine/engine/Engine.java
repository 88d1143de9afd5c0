/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game on the main thread: while started, about 60 times a second it runs what was posted
 * with runOnUpdateThread, then updates the scene (with its child scene) and the camera (with its
 * HUD) by the time since the last frame. Touches go to the camera's HUD, then to the scene.
 */
public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final Camera camera;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final SoundManager soundManager = new SoundManager();
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene scene;
	private long lastFrameMillis;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			onUpdate((now - lastFrameMillis) / 1000f);
			lastFrameMillis = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public Engine(Camera camera) {
		this.camera = camera;
	}

	public void start() {
		lastFrameMillis = SystemClock.uptimeMillis();
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void stop() {
		handler.removeCallbacks(frame);
	}

	void onUpdate(float secondsElapsed) {
		Runnable[] runnables = updateThreadRunnables.toArray(new Runnable[0]);
		updateThreadRunnables.clear();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
		camera.onUpdate(secondsElapsed);
	}

	public void runOnUpdateThread(Runnable runnable) {
		updateThreadRunnables.add(runnable);
	}

	public Camera getCamera() {
		return camera;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	/** Each pointer of the event is a touch of its own, mapped from view pixels to the camera. */
	public boolean onTouchEvent(MotionEvent motionEvent, int viewWidth, int viewHeight) {
		int action = motionEvent.getActionMasked();
		for (int i = 0; i < motionEvent.getPointerCount(); i++) {
			int touchAction;
			if (action == MotionEvent.ACTION_MOVE) {
				touchAction = TouchEvent.ACTION_MOVE;
			} else if (i != motionEvent.getActionIndex()) {
				continue;
			} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				touchAction = TouchEvent.ACTION_DOWN;
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				touchAction = TouchEvent.ACTION_UP;
			} else {
				continue;
			}
			TouchEvent touchEvent = new TouchEvent(touchAction, motionEvent.getX(i) / viewWidth * camera.getWidth(),
					(1 - motionEvent.getY(i) / viewHeight) * camera.getHeight(), motionEvent.getPointerId(i));
			if ((camera.getHUD() == null || !camera.getHUD().onSceneTouchEvent(touchEvent)) && scene != null) {
				scene.onSceneTouchEvent(touchEvent);
			}
		}
		return true;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}
}
