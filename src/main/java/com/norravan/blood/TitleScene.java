/*
 * Builds the title screen on a new HUD with a background and start and settings buttons. While the
 * stored music flag is 0, it plays one of two tracks chosen at random every 4 s. A click plays the
 * reload sound when the effect flag is 0, then start opens SelectScene and settings opens
 * ConfigScene, each after a texture reset. The three sounds are assigned in prepareSoundAndMusic,
 * which has to run before init calls playBgm.
 */
package com.norravan.blood;

import android.view.KeyEvent;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class TitleScene extends ActivationScene implements ButtonSprite.OnClickListener {
	/**
	 * Tags read back in onClick to choose the next scene.
	 */
	private static final int INITIAL_START = 1;
	private static final int INITIAL_CUSTOM = 2;
	private static final int INITIAL_CONFIG = 3;
	private HUD hud;
	private Sound btnPressedSound;
	private Sound bgm01, bgm02;

	public TitleScene(BearBeanActivity baseActivity, Camera camera) {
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
		final Sprite bottom_bg = getBaseActivity().getResourceUtil()
				.getSprite("bg/initial_bg.png");
		bottom_bg.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		hud.attachChild(bottom_bg);

		//버튼 붙이기 - 시작
		ButtonSprite btnStart = getBaseActivity().getResourceUtil()
				.getButtonSprite("bg/initial_start.png","bg/initial_start_p.png");
		// Start and settings sit 120 px and 180 px off the centre vertically, so they stack 60 px
		// apart.
		btnStart.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 - 120);
		btnStart.setTag(INITIAL_START);
		btnStart.setOnClickListener(this);
		hud.attachChild(btnStart);
		hud.registerTouchArea(btnStart);

		//버튼 붙이기 - 환경설정 버튼
		ButtonSprite btnConfig = getBaseActivity().getResourceUtil()
				.getButtonSprite("bg/initial_set.png","bg/initial_set_p.png");
		btnConfig.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 - 180);
		btnConfig.setTag(INITIAL_CONFIG);
		btnConfig.setOnClickListener(this);
		hud.attachChild(btnConfig);
		hud.registerTouchArea(btnConfig);

		playBgm();
	}

	public void playBgm() {
		if (SPUtil.getInstance(getBaseActivity()).getBgmPoint() == 0) {
			// Math.random() is in [0, 1), so doubling and casting gives 0 or 1. For example, 0.73
			// gives 1.46, which casts to 1, so bgm02 plays.
			int num_sound = (int) (Math.random() * 2);
			switch (num_sound) {
			case 0:
				bgm01.play();
				break;
			case 1:
				bgm02.play();
				break;
			default:

				break;
			}
		}

		// The timer fires once and is dropped; re-entering playBgm picks a new random track and
		// schedules the next check.
		registerUpdateHandler(new TimerHandler(4.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				playBgm();
			}
		}));
	}

	@Override
	public void prepareSoundAndMusic() {
		try {
			// An IOException leaves this sound and any later one in the block null, with only the
			// trace printed.
			btnPressedSound = SoundFactory
					.createSoundFromAsset(getBaseActivity()
							.getSoundManager(), getBaseActivity(),
							"reload.mp3");
			bgm01 = SoundFactory.createSoundFromAsset(getBaseActivity()
					.getSoundManager(), getBaseActivity(),
					"zombie01.mp3");
			bgm02 = SoundFactory.createSoundFromAsset(getBaseActivity()
					.getSoundManager(), getBaseActivity(),
					"zombie02.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
			btnPressedSound.play();
		}

		ActivationScene scene = null;
		switch (pButtonSprite.getTag()) {
		case INITIAL_START:
			// SelectScene's constructor runs init, which fetches its sprites at once, so the reset
			// has to happen before the scene is built.
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			scene = new SelectScene(getBaseActivity(), camera);
			// setScene makes the new scene visible; appendScene also hands it to the activity.
			getBaseActivity().getEngine().setScene(scene);
			getBaseActivity().appendScene(scene);
			break;
		case INITIAL_CUSTOM:
			break;
		case INITIAL_CONFIG:
			// Same order as start: reset first, then build ConfigScene.
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			scene = new ConfigScene(getBaseActivity(), camera);
			getBaseActivity().getEngine().setScene(scene);
			getBaseActivity().appendScene(scene);
			break;
		default:
			break;
		}
	}
}
