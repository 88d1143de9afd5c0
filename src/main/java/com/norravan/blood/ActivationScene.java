package com.norravan.blood;

import android.view.KeyEvent;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;

/**
 * Base of every screen. The constructor loads the screen's sounds through prepareSoundAndMusic
 * before the subclass's constructor goes on to init, so init may play them.
 */
public abstract class ActivationScene extends Scene {
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;

	protected BoundCamera camera;
	private final BearBeanActivity baseActivity;

	public ActivationScene(BearBeanActivity baseActivity) {
		this.baseActivity = baseActivity;
		prepareSoundAndMusic();
	}

	public BearBeanActivity getBaseActivity() {
		return baseActivity;
	}

	public abstract void init();

	public abstract void prepareSoundAndMusic();

	/** Returns true when the screen has handled the key itself. */
	public abstract boolean dispatchKeyEvent(KeyEvent event);
}
