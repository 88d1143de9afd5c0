/*
 * Builds the weapon-select screen on a new HUD: a background, GO and back buttons, and gun buttons
 * unlocked by the stored high score. Tapping a gun saves its index with setGunPoint, pulses that
 * button and shows the matching frame of a centre sprite. GO then starts GameScene and back
 * returns to the initial screen. Background audio replays on a 4 s timer while the stored music
 * flag is 0. The sounds are assigned only in prepareSoundAndMusic, so that must run before init
 * reaches playBgm or a tap plays a sound.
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
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class SelectScene extends ActivationScene implements ButtonSprite.OnClickListener {
	/**
	 * Tags that onClick switches on to tell the two ButtonSprites apart.
	 */
	private static final int INITIAL_START = 1;
	private static final int INITIAL_BACK = 2;

	/**
	 * Centre sprite whose frames 0 to 3 match the four gun indexes; it stays invisible until a gun
	 * is tapped.
	 */
	private AnimatedSprite btnMado;
	private Sprite btn01, btn02, btn03, btn04;
	private HUD hud;
	private Sound btnPressedSound;
	private Sound bgm;

	public SelectScene(BearBeanActivity baseActivity, Camera camera) {
		super(baseActivity);
		// The camera field is inherited; it is cast to BoundCamera because init sets bounds on it,
		// so it must be assigned before init runs.
		this.camera = (BoundCamera) camera;
		init();
	}

	@Override
	public void init() {
		hud = new HUD();
		// Everything on this screen hangs on the HUD, so it stays fixed to the camera, and the
		// previous scene's HUD is no longer shown.
		this.camera.setHUD(hud);
		// Bounds equal the screen size, so the camera cannot scroll past 0..CAMERA_WIDTH or
		// 0..CAMERA_HEIGHT.
		this.camera.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.camera.setBoundsEnabled(true);

		setBackground(new Background(Color.BLACK));

		//배경 붙이기
		final Sprite bottom_bg = getBaseActivity().getResourceUtil()
				.getSprite("bg/select_bg.png");
		bottom_bg.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		hud.attachChild(bottom_bg);

		//버튼 붙이기 - GO
		ButtonSprite btnStart = getBaseActivity().getResourceUtil().getButtonSprite("bg/sub_go.png","bg/sub_go_p.png");
		// Positions are offsets from the screen centre: GO is 320 px to one side and back 320 px
		// to the other, both 200 px off centre vertically.
		btnStart.setPosition(CAMERA_WIDTH / 2 + 320, CAMERA_HEIGHT / 2 - 200);
		btnStart.setTag(INITIAL_START);
		btnStart.setOnClickListener(this);
		hud.attachChild(btnStart);
		hud.registerTouchArea(btnStart);

		//버튼 붙이기 - 뒤로
		ButtonSprite btnBack = getBaseActivity().getResourceUtil().getButtonSprite("bg/sub_back.png","bg/sub_back_p.png");
		btnBack.setPosition(CAMERA_WIDTH / 2 - 320, CAMERA_HEIGHT / 2 - 200);
		btnBack.setTag(INITIAL_BACK);
		btnBack.setOnClickListener(this);
		hud.attachChild(btnBack);
		hud.registerTouchArea(btnBack);

		// setBtn runs after the GO and back buttons are attached, so the gun buttons and the
		// centre sprite are drawn over them.
		playBgm();
		setBtn();
	}

	public void playBgm() {
		// 0 means music on; since getInt defaults to 0, music plays until another value is stored.
		if (SPUtil.getInstance(getBaseActivity()).getBgmPoint() == 0) {
			bgm.play();
		}

		// TimerHandler fires once by default; the callback drops it and calls playBgm again, which
		// registers a fresh timer, giving a repeat every 4 s.
		registerUpdateHandler(new TimerHandler(4.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				playBgm();
			}
		}));
	}

	public void setBtn() {
		//버튼 붙이기 - Glock
		btn01 = new Sprite(0, 0,
				getBaseActivity().getResourceUtil().getSprite("btn/glock.png")
						.getTextureRegion(), getBaseActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only ACTION_DOWN acts; ACTION_UP and moves change nothing.
				if (pSceneTouchEvent.isActionDown()) {
					if (SPUtil.getInstance(getBaseActivity())
							.getSoundEffect() == 0) {
						btnPressedSound.play();
					}
					SPUtil.getInstance(getBaseActivity())
							.setGunPoint(0);
					
					// Each pass scales up to 1.3 in 0.2 s and back in 0.2 s, and the loop runs 2
					// times, so the pulse lasts 0.8 s and ends at scale 1. The other guns pulse
					// only to 1.1.
					btn01.registerEntityModifier(new LoopEntityModifier(
							new SequenceEntityModifier(new ScaleModifier(0.2f,
									1f, 1.3f), new ScaleModifier(0.2f, 1.3f,
									1f)), 2));
					// Frame 0 matches gun point 0; alpha 1 reveals the sprite on the first pick.
					btnMado.setCurrentTileIndex(0);
					btnMado.setAlpha(1);
				} else if (pSceneTouchEvent.isActionUp()) {
				}
				// Returning false leaves the touch unconsumed, so other touch areas under the
				// finger still receive it.
				return false;
			}
		};
		btn01.setPosition(CAMERA_WIDTH / 2 + 276, CAMERA_HEIGHT / 2 + 37);
		hud.attachChild(btn01);
		hud.registerTouchArea(btn01);

		//버튼 붙이기 - Eagle (최고 점수 50 이상)
		if (SPUtil.getInstance(getBaseActivity()).getHighScore() >= 50) {
			btn02 = new Sprite(0, 0,
					getBaseActivity().getResourceUtil().getSprite("btn/eagle.png")
							.getTextureRegion(), getBaseActivity()
							.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						if (SPUtil.getInstance(getBaseActivity())
								.getSoundEffect() == 0) {
							btnPressedSound.play();
						}
						SPUtil.getInstance(getBaseActivity())
								.setGunPoint(1);
						
						btn02.registerEntityModifier(new LoopEntityModifier(
								new SequenceEntityModifier(new ScaleModifier(0.2f,
										1f, 1.1f), new ScaleModifier(0.2f, 1.1f,
										1f)), 2));
						// Every gun uses one number for both its stored gun point and the centre
						// frame, here 1.
						btnMado.setCurrentTileIndex(1);
						btnMado.setAlpha(1);
					} else if (pSceneTouchEvent.isActionUp()) {
					}
					return false;
				}
			};
			btn02.setPosition(CAMERA_WIDTH / 2 - 210, CAMERA_HEIGHT / 2 - 110);
			hud.attachChild(btn02);
			hud.registerTouchArea(btn02);
		}
		
		//버튼 붙이기 - AK47 (최고 점수 150 이상)
		if (SPUtil.getInstance(getBaseActivity()).getHighScore() >= 150) {
			btn03 = new Sprite(0, 0,
					getBaseActivity().getResourceUtil().getSprite("btn/ak47.png")
							.getTextureRegion(), getBaseActivity()
							.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						if (SPUtil.getInstance(getBaseActivity())
								.getSoundEffect() == 0) {
							btnPressedSound.play();
						}
						SPUtil.getInstance(getBaseActivity())
								.setGunPoint(2);
						
						btn03.registerEntityModifier(new LoopEntityModifier(
								new SequenceEntityModifier(new ScaleModifier(0.2f,
										1f, 1.1f), new ScaleModifier(0.2f, 1.1f,
										1f)), 2));
						btnMado.setCurrentTileIndex(2);
						btnMado.setAlpha(1);
					} else if (pSceneTouchEvent.isActionUp()) {
					}
					return false;
				}
			};
			btn03.setPosition(CAMERA_WIDTH / 2 - 70, CAMERA_HEIGHT / 2 + 50);
			hud.attachChild(btn03);
			hud.registerTouchArea(btn03);
		}
		
		//버튼 붙이기 - MP5 (최고 점수 300 이상)
		if (SPUtil.getInstance(getBaseActivity()).getHighScore() >= 300) {
			btn04 = new Sprite(0, 0,
					getBaseActivity().getResourceUtil().getSprite("btn/mp5.png")
							.getTextureRegion(), getBaseActivity()
							.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						if (SPUtil.getInstance(getBaseActivity())
								.getSoundEffect() == 0) {
							btnPressedSound.play();
						}
						SPUtil.getInstance(getBaseActivity())
								.setGunPoint(3);
						
						btn04.registerEntityModifier(new LoopEntityModifier(
								new SequenceEntityModifier(new ScaleModifier(0.2f,
										1f, 1.1f), new ScaleModifier(0.2f, 1.1f,
										1f)), 2));
						btnMado.setCurrentTileIndex(3);
						btnMado.setAlpha(1);
					} else if (pSceneTouchEvent.isActionUp()) {
					}
					return false;
				}
			};
			btn04.setPosition(CAMERA_WIDTH / 2 + 140, CAMERA_HEIGHT / 2 - 115);
			hud.attachChild(btn04);
			hud.registerTouchArea(btn04);
		}

		//버튼 붙이기 - Main 총
		btnMado = getBaseActivity().getResourceUtil().getAnimatedSprite("btn/center.png",1,4);
		btnMado.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 - 40);
		btnMado.setCurrentTileIndex(0);
		// Invisible on entry, so no gun is highlighted until one is tapped, whatever gun point is
		// stored.
		btnMado.setAlpha(0);
		hud.attachChild(btnMado);
	}

	@Override
	public void prepareSoundAndMusic() {
		try {
			// If loading throws, only the trace is printed and this sound and any after it in the
			// block stay null.
			btnPressedSound = SoundFactory
					.createSoundFromAsset(getBaseActivity()
							.getSoundManager(), getBaseActivity(),
							"reload.mp3");
			bgm = SoundFactory.createSoundFromAsset(getBaseActivity()
					.getSoundManager(), getBaseActivity(),
					"short_wind.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning false reports key events as not handled here.
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Same 0-means-on effect flag as the gun buttons.
		if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
			btnPressedSound.play();
		}

		ActivationScene scene = null;
		switch (pButtonSprite.getTag()) {
		case INITIAL_START:
			// The reset runs before GameScene is constructed, so whatever the new scene loads
			// while it is built comes after the reset.
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			scene = new GameScene(getBaseActivity(), camera);
			// The engine shows the new scene, and appendScene also hands it to the activity.
			getBaseActivity().getEngine().setScene(scene);
			getBaseActivity().appendScene(scene);
			break;
		case INITIAL_BACK:
			getBaseActivity().backToInitial();
			break;
		default:
			break;
		}
	}
}
