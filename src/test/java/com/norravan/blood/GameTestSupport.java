package com.norravan.blood;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as a player does and drives it with touches and time. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
	protected ActivityController<BearBeanActivity> controller;
	protected BearBeanActivity activity;

	@Before
	public void forgetSingletons() throws Exception {
		// The singletons outlive a test in the shared sandbox; a new app must start without them.
		for (Class<?> type : new Class<?>[] { SPUtil.class, ResourceUtil.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	protected void start() {
		controller = Robolectric.buildActivity(BearBeanActivity.class).setup();
		activity = controller.get();
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	protected HUD hud() {
		return activity.getEngine().getCamera().getHUD();
	}

	/** What the text at that place among the HUD's children says. */
	protected String hudText(int index) {
		return ((Text) hud().getChildByIndex(index)).getText().toString();
	}

	protected SPUtil settings() {
		return SPUtil.getInstance(activity);
	}

	/** A touch of one or more fingers (finger i has id i) at camera coordinates: 800 x 480, y up. */
	protected void touch(int action, float... xy) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i] / 800 * view.getWidth();
			coords[i].y = (1 - xy[2 * i + 1] / 480) * view.getHeight();
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1,
				0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.05);
	}

	/** How often the sound of that file under assets/mfx/ has played. */
	protected int plays(String sound) {
		String path = new File(activity.getCacheDir(), "mfx/" + sound).getPath();
		return shadowOf(activity.getSoundManager().getSoundPool()).getPathPlaybacks(path).size();
	}
	/** From the title: start, the gun at that place, GO. */
	protected GameScene enterGame(float gunX, float gunY) {
		tap(400, 120);
		tap(gunX, gunY);
		tap(720, 40);
		return (GameScene) scene();
	}

	/** A new install with this high score, past the splash and into a game. */
	protected GameScene play(int highScore, float gunX, float gunY) {
		start();
		settings().setHighScore(highScore);
		idle(5.1);
		return enterGame(gunX, gunY);
	}

	/** Presses the fire button once. */
	protected void fire() {
		touch(MotionEvent.ACTION_DOWN, 640, 120);
		touch(MotionEvent.ACTION_UP, 640, 120);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
