/*
 * Shows a loading screen on a new HUD, with a background and a looping spinner, then asks the
 * activity to return to the initial screen after 5 s. No sound is loaded or played here, so both
 * audio fields stay unassigned.
 */
package com.norravan.blood;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class SplashScene extends ActivationScene {
	private HUD hud;
	private Sound btnPressedSound;
	private Music bgm;

	public SplashScene(BearBeanActivity baseActivity, Camera camera) {
		super(baseActivity);
		this.camera = (BoundCamera) camera;
		init();
	}

	@Override
	public void init() {
		hud = new HUD();
		this.camera.setHUD(hud);
		this.camera.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.camera.setBoundsEnabled(true);

		setBackground(new Background(Color.BLACK));

		//배경 붙이기
		final Sprite bottom_bg = getBaseActivity().getResourceUtil().getSprite("bg/loading_bg.png");
		bottom_bg.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		hud.attachChild(bottom_bg);

		//로딩 붙이기
		final AnimatedSprite loadCircle = getBaseActivity().getResourceUtil()
				.getAnimatedSprite("bg/loading_circle.png",4,2);
		loadCircle.setPosition(CAMERA_WIDTH / 2+360, CAMERA_HEIGHT / 2 - 220);
		// Each spinner frame shows for 50 ms, looping for as long as the scene is shown.
		loadCircle.animate(50);
		hud.attachChild(loadCircle);

		// This TimerHandler is not set to auto-reset, so it fires once and backToInitial is called
		// a single time, 5 s after init.
		TimerHandler delayHandler = new TimerHandler(5.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				getBaseActivity().backToInitial();
			}
		});
		this.registerUpdateHandler(delayHandler);
	}

	@Override
	public void prepareSoundAndMusic() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key events are left unhandled on this screen.
		return false;
	}	
}
