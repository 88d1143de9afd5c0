/*
 * Lets the player switch sound effects and background music, both stored through SPUtil. The super
 * constructor loads the click sound, then init puts a HUD on the shared camera with a background,
 * two switch buttons each followed by its status text, and a back button. Clicks reach onClick and
 * are told apart by the buttons' tags. A switch writes the flipped value and refreshes both texts;
 * back hands over to the activity's title reset.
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
 * Settings screen. Each button flips its setting between on (0) and off (1), stores it at once and
 * shows it in words beside the button; back returns to the title.
 */
public class ConfigScene extends ActivationScene implements ButtonSprite.OnClickListener {
	/**
	 * Button tags read back in onClick; they must stay distinct.
	 */
	private static final int CONFIG_SOUND = 1;
	private static final int CONFIG_BGM = 2;
	private static final int CONFIG_BACK = 3;
	private HUD hud;
	private Text soundText, bgmText;
	/**
	 * Assigned during the super constructor's call to prepareSoundAndMusic, which runs before this
	 * class's field initializers, so giving this field an initializer would overwrite the loaded
	 * sound.
	 */
	private Sound btnPressedSound;

	public ConfigScene(BearBeanActivity baseActivity, Camera camera) {
		super(baseActivity);
		// The cast needs the activity's BoundCamera; init sets the HUD and bounds on this shared
		// camera.
		this.camera = (BoundCamera) camera;
		init();
	}

	@Override
	public void init() {
		// A new HUD replaces the one the previous screen left on the camera, so only this screen's
		// buttons take touches.
		hud = new HUD();
		this.camera.setHUD(hud);
		// Bounds go back to the 800 x 480 view, whatever an earlier screen set.
		this.camera.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.camera.setBoundsEnabled(true);

		setBackground(new Background(Color.BLACK));

		final Sprite bottom_bg = getBaseActivity().getResourceUtil().getSprite("bg/config_bg.png");
		// Positions are sprite centres with y up, so this centres the background.
		bottom_bg.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		hud.attachChild(bottom_bg);

		final Texture texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT, 30, true, Color.WHITE);
		getBaseActivity().getTextureManager().loadTexture(texture);
		getBaseActivity().getFontManager().loadFont(font);

		ButtonSprite btnSound = getBaseActivity().getResourceUtil()
				.getButtonSprite("btn/sound_btn.png", "btn/sound_btn_p.png");
		// Centre at (320, 300); its status text sits to the right at (500, 300).
		btnSound.setPosition(CAMERA_WIDTH / 2 - 80, CAMERA_HEIGHT / 2 + 60);
		btnSound.setTag(CONFIG_SOUND);
		btnSound.setOnClickListener(this);
		hud.attachChild(btnSound);
		hud.registerTouchArea(btnSound);

		// Room for 3 characters, the length of OFF, the longest text showSettings writes. With the
		// children added in this order, this text is HUD child 2 and bgmText is child 4.
		soundText = new Text(CAMERA_WIDTH / 2 + 100, CAMERA_HEIGHT / 2 + 60, font, "", 3,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		hud.attachChild(soundText);

		ButtonSprite btnBgm = getBaseActivity().getResourceUtil()
				.getButtonSprite("btn/bgm_btn.png", "btn/bgm_btn_p.png");
		btnBgm.setPosition(CAMERA_WIDTH / 2 - 80, CAMERA_HEIGHT / 2 - 40);
		btnBgm.setTag(CONFIG_BGM);
		btnBgm.setOnClickListener(this);
		hud.attachChild(btnBgm);
		hud.registerTouchArea(btnBgm);

		bgmText = new Text(CAMERA_WIDTH / 2 + 100, CAMERA_HEIGHT / 2 - 40, font, "", 3,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		hud.attachChild(bgmText);

		ButtonSprite btnBack = getBaseActivity().getResourceUtil()
				.getButtonSprite("bg/sub_back.png", "bg/sub_back_p.png");
		btnBack.setPosition(CAMERA_WIDTH / 2 - 320, CAMERA_HEIGHT / 2 - 200);
		btnBack.setTag(CONFIG_BACK);
		btnBack.setOnClickListener(this);
		hud.attachChild(btnBack);
		hud.registerTouchArea(btnBack);

		showSettings();
	}

	// 0 is on, as the other scenes read these settings.
	private void showSettings() {
		soundText.setText(SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0 ? "ON" : "OFF");
		bgmText.setText(SPUtil.getInstance(getBaseActivity()).getBgmPoint() == 0 ? "ON" : "OFF");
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
		// Leaves every key to the activity's own handling.
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		SPUtil spUtil = SPUtil.getInstance(getBaseActivity());
		// Checked before the flip below, so switching effects off still clicks and switching them
		// on is silent.
		if (spUtil.getSoundEffect() == 0) {
			btnPressedSound.play();
		}

		switch (pButtonSprite.getTag()) {
		case CONFIG_SOUND:
			// 0 becomes 1, and any other stored value becomes 0, on.
			spUtil.setSoundEffect(spUtil.getSoundEffect() == 0 ? 1 : 0);
			showSettings();
			break;
		case CONFIG_BGM:
			spUtil.setBgmPoint(spUtil.getBgmPoint() == 0 ? 1 : 0);
			showSettings();
			break;
		case CONFIG_BACK:
			// Unloads the cached textures and opens a new title screen; this scene is not reused.
			getBaseActivity().backToInitial();
			break;
		default:
			break;
		}
	}
}
