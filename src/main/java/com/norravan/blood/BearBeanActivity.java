package com.norravan.blood;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The launcher activity: an 800 x 480 landscape camera, the splash screen first, then the title.
 */
public class BearBeanActivity extends SimpleBaseGameActivity {
	private BoundCamera camera;
	/** The screens shown since the title, oldest first. */
	private final ArrayList<ActivationScene> sceneArray = new ArrayList<ActivationScene>();

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new BoundCamera(0, 0, ActivationScene.CAMERA_WIDTH, ActivationScene.CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, camera);
	}

	@Override
	protected void onCreateResources() {
		SoundFactory.setAssetBasePath("mfx/");
	}

	@Override
	protected Scene onCreateScene() {
		SplashScene scene = new SplashScene(this, camera);
		appendScene(scene);
		return scene;
	}

	public void appendScene(ActivationScene scene) {
		sceneArray.add(scene);
	}

	/** Drops the loaded textures and the screens shown, and opens the title screen. */
	public void backToInitial() {
		getResourceUtil().resetAllTexture();
		sceneArray.clear();
		TitleScene scene = new TitleScene(this, camera);
		getEngine().setScene(scene);
		appendScene(scene);
	}

	public ResourceUtil getResourceUtil() {
		return ResourceUtil.getInstance(this);
	}

	/** The running screen sees each key first; what it leaves goes to Android (back leaves). */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Scene scene = getEngine().getScene();
		if (scene instanceof ActivationScene && ((ActivationScene) scene).dispatchKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
