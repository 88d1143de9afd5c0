/*
 * Ends a game by showing its kill count and the stored best score, both read from SPUtil once
 * while the HUD is built. As on the other screens, the super constructor loads the click sound,
 * and then init puts a fresh HUD on the shared camera. Each button unloads all cached textures,
 * then shows a new screen and records it with the activity.
 */
package com.norravan.blood;

import android.graphics.Typeface;
import android.view.KeyEvent;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * Shown when the player's life runs out: the kills of that game and the best score, with retry
 * (a new game with the same gun) and back (gun selection).
 */
public class GameOverScene extends ActivationScene implements ButtonSprite.OnClickListener {
	private static final int INITIAL_START = 1;
	private static final int INITIAL_BACK = 2;
	private HUD hud;
	/**
	 * Set during the super constructor's call to prepareSoundAndMusic; an initializer here would
	 * run afterwards and overwrite it.
	 */
	private Sound btnPressedSound;

	public GameOverScene(BearBeanActivity baseActivity, Camera camera) {
		super(baseActivity);
		this.camera = (BoundCamera) camera;
		init();
	}

	@Override
	public void init() {
		hud = new HUD();
		this.camera.setHUD(hud);
		// Bounds go back to the 800 x 480 view, whatever bounds the game screen left.
		this.camera.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.camera.setBoundsEnabled(true);

		setBackground(new Background(Color.BLACK));

		final Sprite bottom_bg = getBaseActivity().getResourceUtil().getSprite("bg/gameover_bg.png");
		bottom_bg.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		hud.attachChild(bottom_bg);

		final Texture texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT, 30, true, Color.WHITE);
		getBaseActivity().getTextureManager().loadTexture(texture);
		getBaseActivity().getFontManager().loadFont(font);

		// The text is fixed once built, so it shows the values stored at that moment. With the
		// children added in this order, this text is HUD child 1 and the best score is child 2.
		Text killText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 40, font,
				"KILL " + SPUtil.getInstance(getBaseActivity()).getCurrentScore(),
				new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
		hud.attachChild(killText);

		Text bestText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 - 20, font,
				"BEST " + SPUtil.getInstance(getBaseActivity()).getHighScore(),
				new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
		hud.attachChild(bestText);

		ButtonSprite btnRetry = getBaseActivity().getResourceUtil()
				.getButtonSprite("btn/retry_btn.png", "btn/retry_btn_p.png");
		// Centre (720, 40), bottom right; back mirrors it at (80, 40).
		btnRetry.setPosition(CAMERA_WIDTH / 2 + 320, CAMERA_HEIGHT / 2 - 200);
		btnRetry.setTag(INITIAL_START);
		btnRetry.setOnClickListener(this);
		hud.attachChild(btnRetry);
		hud.registerTouchArea(btnRetry);

		ButtonSprite btnBack = getBaseActivity().getResourceUtil()
				.getButtonSprite("bg/sub_back.png", "bg/sub_back_p.png");
		btnBack.setPosition(CAMERA_WIDTH / 2 - 320, CAMERA_HEIGHT / 2 - 200);
		btnBack.setTag(INITIAL_BACK);
		btnBack.setOnClickListener(this);
		hud.attachChild(btnBack);
		hud.registerTouchArea(btnBack);
	}

	@Override
	public void prepareSoundAndMusic() {
		try {
			btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(),
					getBaseActivity(), "reload.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key goes on to the activity.
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Plays only while effects are on, stored as 0.
		if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
			btnPressedSound.play();
		}

		// Stays null for an unknown tag, and then nothing happens.
		ActivationScene scene = null;
		switch (pButtonSprite.getTag()) {
		case INITIAL_START:
			// The reset comes before the new scene is built, so that scene's sprites get freshly
			// loaded textures rather than cached ones that are unloaded right after.
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			scene = new GameScene(getBaseActivity(), camera);
			// The new scene is shown first and then added to the activity's list of shown screens.
			getBaseActivity().getEngine().setScene(scene);
			getBaseActivity().appendScene(scene);
			break;
		case INITIAL_BACK:
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			scene = new SelectScene(getBaseActivity(), camera);
			getBaseActivity().getEngine().setScene(scene);
			getBaseActivity().appendScene(scene);
			break;
		default:
			break;
		}
	}
}
