/*
 * Runs one round of a top-down shooter on AndEngine with a Box2D world that has no gravity. init
 * builds the arena, HUD, analog pad, player and four respawning zombies, and update handlers and
 * timers then drive play. The pad steers the player's body and turns the player sprite. The fire
 * button calls reduceBullet, which spends a round through shotBullet or starts reloadBullet, and
 * updateHandler tests each flying bullet against tagged sprites and calls enemyAttack when it hits
 * a zombie. Each zombie's physics connector chases shotBase and removes the zombie once
 * enemyAttack sets its dead flag, while a player-zombie contact starts the reduceHealth countdown
 * and places a vaccine that recoverPlayer consumes. isGameOver doubles as the pause flag, so
 * showMenu halts zombies, firing, music and the countdown until onClick resumes them.
 */
package com.norravan.blood;

import android.graphics.Typeface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * Implements ButtonSprite.OnClickListener so the pause, resume and exit buttons all land in
 * onClick, which tells them apart by the tag set on each button.
 */
public class GameScene extends ActivationScene implements ButtonSprite.OnClickListener {

    /**
     * Created in init and registered there as an update handler, so it steps with the scene; the
     * walls, pillars, player and zombies have their bodies in it, and its contact listener starts
     * infections.
     */
    private PhysicsWorld mPhysicsWorld;

    private HUD hud;
    /**
     * shotBase carries the player's physics body and is the entity the camera chases; player is
     * its child, so the pad can rotate the art without turning the body; shotFlash and darkness
     * are children of player and turn with it; infec and warning are HUD overlays shown only
     * during an infection; bullet holds only the most recent shot.
     */
    private Sprite shotBase, shotFlash, bullet, darkness, infec, warning;
    private Text killText, lifeText, bulletText;
    /**
     * circle is an 8-frame HUD animation, hidden at alpha 0 until an infection and frozen on frame
     * 7 at game over.
     */
    private AnimatedSprite player, circle;
    /**
     * The only body the analog pad sets a velocity on; zombies read shotBase's position, which
     * this body drives through its connector.
     */
    private Body shotBaseBody;
    /**
     * Replaced on every shot; each bullet keeps its own PhysicsHandler registered on itself, so
     * this field only points at the latest one.
     */
    private PhysicsHandler physicsHandlerBullet;
    /**
     * bulletArray holds bullets in flight, filled by shotBullet and emptied by updateHandler when
     * a bullet leaves the view or hits a tagged sprite; itemArray holds vaccines, filled by
     * spawnVaccine and emptied by the player connector on pickup.
     */
    private ArrayList<Sprite> bulletArray, itemArray, spriteOutOfBoundsArray;
    private ButtonSprite btnResume, btnExit;
    /**
     * The pending timers of the music loop and of the infection countdown, one chain each.
     */
    private TimerHandler bgmHandler, healthHandler;
    /**
     * weaponPoint comes from the stored gun setting, and every per-weapon branch tests only the
     * values 0 to 3; it picks the sprite sheet, magazine size, fire cooldown, shot sound, reload
     * time and damage per hit.
     */
    private int kill, life, bulletCount, weaponPoint;
    /**
     * Walls, pillars, bullets, zombies and vaccines all use 1 and shotBase uses 2, so after
     * sortChildren the player draws above all of them.
     */
    private int zIndexBullet = 1;
    private int zIndexPlayer = 2;
    private int zIndexResult = 3;
    private int zombieCount = 0;
    /**
     * Set to NONE while the pad is idle or play is halted, and to DOWN whenever the pad moves the
     * player.
     */
    private PlayerDirection playerDirection = PlayerDirection.DOWN;
    /**
     * isTouchEnabled gates the fire button and is off during each shot cooldown and the whole
     * reload; isGameOver is set both by a real game over and by the pause menu; each
     * isSlowZombieNDead is raised by enemyAttack and cleared by that zombie's connector once it
     * has removed the sprite and body.
     */
    private boolean isTouchEnabled, isGameOver, isInfection, isSlowZombieSpawn, isSlowZombieDead, isSlowZombie02Dead,
            isSlowZombie03Dead, isSlowZombie04Dead;
    private Sound shotSound, shotSound02, shotSound03, shotSound04, reloadSound, btnPressedSound, gameOverSound, bgm01,
            bgm02, bgm03, bgm04, bgm05, heartbeat;

    /**
     * Reset by each show method to 6, 6, 18 and 30; each is a multiple of every damage step 1, 2,
     * 3 and 6, so repeated hits land exactly on 0, for example 18 with damage 6 goes 12, 6, 0.
     */
    private int slowZombieLife, slowZombie02Life, slowZombie03Life, slowZombie04Life;

    /**
     * Each category is a single bit, so the masks below are sums of the categories they accept.
     */
    private final static short CATEGORYBIT_WALL = 1;
    private final static short CATEGORYBIT_PLAYER = 2;
    private final static short CATEGORYBIT_ENEMY = 4;
    private final static short CATEGORYBIT_BULLET = 8;

    private final static short MASKBITS_WALL = -1; // 全てのカテゴリと接触判定する
    /**
     * Box2D makes two fixtures collide only when each one's mask holds the other's category:
     * player mask 5 meets walls and enemies, enemy mask 11 meets walls, player and bullets, bullet
     * mask 9 meets walls and enemies, so player and bullet fixtures pass through each other.
     */
    private final static short MASKBITS_PLAYER = CATEGORYBIT_WALL + CATEGORYBIT_ENEMY;
    private final static short MASKBITS_ENEMY = CATEGORYBIT_WALL + CATEGORYBIT_PLAYER + CATEGORYBIT_BULLET;
    private final static short MASKBITS_BULLET = CATEGORYBIT_WALL + CATEGORYBIT_ENEMY; // 壁と敵と接触判定する

    /**
     * Arguments are density, elasticity, friction, sensor flag, category, mask and group index;
     * group 0 leaves the filtering to the category and mask bits.
     */
    public static final FixtureDef mBulletFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.1f, false,
            CATEGORYBIT_BULLET, MASKBITS_BULLET, (short) 0);
    public static final FixtureDef mEnemyFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f, false,
            CATEGORYBIT_ENEMY, MASKBITS_ENEMY, (short) 0);
    public static final FixtureDef mPlayerFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f, false,
            CATEGORYBIT_PLAYER, MASKBITS_PLAYER, (short) 0);
    public static final FixtureDef boxFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.1f, false,
            CATEGORYBIT_WALL, MASKBITS_WALL, (short) 0);

    /**
     * updateHandler tests a bullet only against children carrying one of these five tags; each
     * zombie has its own tag so enemyAttack knows whose life counter to lower.
     */
    private static final int TAG_OBSTACLE = 11;
    private static final int TAG_ZOMBIE_SLOW = 12;
    private static final int TAG_ZOMBIE_MID = 13;
    private static final int TAG_ZOMBIE_BOSS = 14;
    private static final int TAG_ZOMBIE_KING = 15;

    /**
     * Tags stored on button sprites; onClick switches on them to choose a restart, a return to the
     * select scene, the pause menu or a resume.
     */
    private static final int INITIAL_START = 1;
    private static final int INITIAL_BACK = 2;
    private static final int INITIAL_PAUSE = 3;
    private static final int INITIAL_RESUME = 4;

    /**
     * Written by the pad listener only: NONE while the knob rests or play is halted, DOWN while
     * the player is being moved.
     */
    private enum PlayerDirection {
        NONE, DOWN,
    }

    /**
     * The camera is cast to BoundCamera, so callers must pass one; init then builds the whole
     * round inside the constructor.
     */
    public GameScene(BearBeanActivity baseActivity, Camera camera) {
        super(baseActivity);
        this.camera = (BoundCamera) camera;
        init();
    }

    /**
     * Order matters here: weaponPoint must be read before createUi and createPlayer, which branch
     * on it, and hud must exist before any of the create methods attach to it; flags are set last.
     */
    @Override
    public void init() {
        setBackground(new Background(Color.BLACK));
        // 30 fixed steps per second with zero gravity, as fits a top-down view, no sleeping
        // bodies, 8 velocity iterations and 1 position iteration per step.
        mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, 0), false, 8, 1);

        hud = new HUD();
        // The HUD is attached to the camera, so its children stay fixed on screen while the camera
        // follows shotBase around the larger world.
        camera.setHUD(hud);

        // Bounds span 2880 by 1920 around the screen centre, from centre minus 1440 to centre plus
        // 1440 across and centre minus 960 to centre plus 960 down; with bounds enabled the camera
        // stops at these edges while chasing.
        camera.setBounds(CAMERA_WIDTH / 2 - 1440, CAMERA_HEIGHT / 2 - 960, CAMERA_WIDTH / 2 + 1440,
                CAMERA_HEIGHT / 2 + 960);
        camera.setBoundsEnabled(true);

        Sprite hudUi = getBaseActivity().getResourceUtil().getSprite("bg/hud_ui.png");
        hudUi.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
        hud.attachChild(hudUi);

        // Six background sprites centred on a 3 by 2 grid: x offsets of -960, 0 and +960 (the last
        // one +958) and y offsets of +480 for the top row and -480 for the bottom row.
        for (int r = 0; r < 6; r++) {
            Sprite bg;

            switch (r) {
                case 0:
                    bg = getBaseActivity().getResourceUtil().getSprite("bg/bg01.png");
                    bg.setPosition(CAMERA_WIDTH / 2 - 960, CAMERA_HEIGHT / 2 + 480);
                    attachChild(bg);
                    break;
                case 1:
                    bg = getBaseActivity().getResourceUtil().getSprite("bg/bg02.png");
                    bg.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 480);
                    attachChild(bg);
                    break;
                case 2:
                    bg = getBaseActivity().getResourceUtil().getSprite("bg/bg03.png");
                    bg.setPosition(CAMERA_WIDTH / 2 + 960, CAMERA_HEIGHT / 2 + 480);
                    attachChild(bg);
                    break;
                case 3:
                    bg = getBaseActivity().getResourceUtil().getSprite("bg/bg04.png");
                    bg.setPosition(CAMERA_WIDTH / 2 - 960, CAMERA_HEIGHT / 2 - 480);
                    attachChild(bg);
                    break;
                case 4:
                    bg = getBaseActivity().getResourceUtil().getSprite("bg/bg05.png");
                    bg.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 - 480);
                    attachChild(bg);
                    break;
                case 5:
                    bg = getBaseActivity().getResourceUtil().getSprite("bg/bg06.png");
                    bg.setPosition(CAMERA_WIDTH / 2 + 958, CAMERA_HEIGHT / 2 - 480);
                    attachChild(bg);
                    break;
            }

        }

        // Read once per round from SPUtil; createUi, createPlayer, reduceBullet, shotBullet,
        // reloadBullet and enemyAttack all branch on this value.
        weaponPoint = SPUtil.getInstance(getBaseActivity()).getGunPoint();

        // playBgm and every sound field rely on prepareSoundAndMusic having filled them; init
        // itself does not call it.
        playBgm();
        createWall();
        createControl();
        createUi();
        createPlayer();
        // Each zombie is spawned once here; later copies come only from the respawn timers that
        // enemyAttack registers after a kill.
        showSlowZombie();
        showSlowZombie02();
        showSlowZombie03();
        showSlowZombie04();
        setObstacle();

        // These lists are created after createPlayer, which is fine because the player connector
        // reads itemArray only when the physics world steps, and that begins after the
        // registration below.
        spriteOutOfBoundsArray = new ArrayList<Sprite>();

        bulletArray = new ArrayList<Sprite>();
        itemArray = new ArrayList<Sprite>();

        // The physics world, the bullet hit test and the heartbeat timer run on every engine
        // update of this scene, in this order of registration.
        registerUpdateHandler(mPhysicsWorld);
        registerUpdateHandler(updateHandler);
        registerUpdateHandler(heartbeatHandler);

        // 接触判定セット
        mPhysicsWorld.setContactListener(contactListener());

        // Flags are set after every create call, so nothing built above reads them before they
        // hold their starting values.
        isGameOver = false;
        isTouchEnabled = true;
        isInfection = false;
        isSlowZombieSpawn = true;
        isSlowZombieDead = false;
        isSlowZombie02Dead = false;
        isSlowZombie03Dead = false;
        isSlowZombie04Dead = false;
    }

    // bgm再生
    public void playBgm() {
        // bgm再生
        if (SPUtil.getInstance(getBaseActivity()).getBgmPoint() == 0) {
            // r is 0 to 4 with equal chance, so each call starts one of the five tracks at random;
            // a new track is started without stopping any track already playing.
            int r = (int) (Math.random() * 5);
            switch (r) {
                case 0:
                    bgm01.play();
                    break;
                case 1:
                    bgm02.play();
                    break;
                case 2:
                    bgm03.play();
                    break;
                case 3:
                    bgm04.play();
                    break;
                case 4:
                    bgm05.play();
                    break;
            }
        }

        // Calls itself every 4 s while isGameOver is false, even when the BGM setting is off.
        // Pausing sets the flag and ends the chain, so resuming calls playBgm again. Each call
        // drops the timer before it, so a resume within 4 s still leaves one loop.
        unregisterUpdateHandler(bgmHandler);
        // A one-shot timer: it fires once after 4 s and is replaced, not reset, by the next call.
        bgmHandler = new TimerHandler(4f, new ITimerCallback() {
            // 終了時のハンドラ
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!isGameOver) {
                    playBgm();
                }
            }
        });
        registerUpdateHandler(bgmHandler);
    }

    /**
     * Builds ten static wall bodies: six horizontal pieces at y of plus and minus 920 and x of
     * -960, 0 and +960, and four vertical pieces at x of plus and minus 1400 and y of plus and
     * minus 440, each offset from the screen centre.
     */
    public void createWall() {

        // Every r from 0 to 9 has a case that assigns it, so attachChild below never receives
        // null.
        Sprite platform = null;

        for (int r = 0; r < 10; r++) {

            switch (r) {
                case 0:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/960_80.png");
                    platform.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 920);
                    break;

                case 1:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/960_80.png");
                    platform.setPosition(CAMERA_WIDTH / 2 - 960, CAMERA_HEIGHT / 2 + 920);
                    break;

                case 2:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/960_80.png");
                    platform.setPosition(CAMERA_WIDTH / 2 + 960, CAMERA_HEIGHT / 2 + 920);
                    break;

                case 3:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/960_80.png");
                    platform.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 - 920);
                    break;

                case 4:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/960_80.png");
                    platform.setPosition(CAMERA_WIDTH / 2 - 960, CAMERA_HEIGHT / 2 - 920);
                    break;

                case 5:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/960_80.png");
                    platform.setPosition(CAMERA_WIDTH / 2 + 960, CAMERA_HEIGHT / 2 - 920);
                    break;

                case 6:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/80_880.png");
                    platform.setPosition(CAMERA_WIDTH / 2 - 1400, CAMERA_HEIGHT / 2 + 440);
                    break;

                case 7:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/80_880.png");
                    platform.setPosition(CAMERA_WIDTH / 2 + 1400, CAMERA_HEIGHT / 2 + 440);
                    break;

                case 8:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/80_880.png");
                    platform.setPosition(CAMERA_WIDTH / 2 - 1400, CAMERA_HEIGHT / 2 - 440);
                    break;

                case 9:
                    platform = getBaseActivity().getResourceUtil().getSprite("platform/80_880.png");
                    platform.setPosition(CAMERA_WIDTH / 2 + 1400, CAMERA_HEIGHT / 2 - 440);
                    break;
            }

            // Tagged TAG_OBSTACLE, so bullets are stopped on walls by updateHandler's sprite
            // overlap test, not by Box2D.
            attachChild(platform);
            platform.setTag(TAG_OBSTACLE);
            platform.setZIndex(zIndexBullet);
            // sortChildren re-orders the scene by z index; it is called per wall so each newly
            // attached sprite takes its place at once.
            sortChildren();
            // The box takes the sprite's size and position; as a static body it never moves, so
            // the connector below only keeps the sprite in place.
            Body platformBody = PhysicsFactory.createBoxBody(mPhysicsWorld, platform,
                    BodyDef.BodyType.StaticBody, mEnemyFixtureDef);
            // Registered so the sprite and body stay paired in the world's connector manager; with
            // a static body the position and rotation updates leave the sprite where it is.
            mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(platform, platformBody, true, true));
            platformBody.setUserData("hasira");
        }
    }

    /**
     * Builds the HUD texts with a white 20 px font on its own 512 by 512 atlas, then sets kill,
     * life and the magazine to their starting values.
     */
    public void createUi() {

        // The texture and font must both be loaded through their managers before any Text drawn
        // with them can show glyphs.
        final Texture texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        Font font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT, 20, true, Color.WHITE);
        getBaseActivity().getTextureManager().loadTexture(texture);
        getBaseActivity().getFontManager().loadFont(font);

        // The stored current score is reset to 0 as soon as the round starts, before any kill is
        // made.
        kill = 0;
        SPUtil.getInstance(getBaseActivity()).setCurrentScore(kill);
        // The Text is created with room for 16 characters, enough for the kill count it shows.
        killText = new Text(CAMERA_WIDTH / 2 - 330, CAMERA_HEIGHT / 2 + 150, font,
                "" + kill, 16, new TextOptions(HorizontalAlign.LEFT),
                getBaseActivity().getVertexBufferObjectManager());
        hud.attachChild(killText);

        Text stageText = new Text(CAMERA_WIDTH / 2 + 370, CAMERA_HEIGHT / 2 + 150, font,
                "B1F", new TextOptions(HorizontalAlign.LEFT),
                getBaseActivity().getVertexBufferObjectManager());
        hud.attachChild(stageText);

        // A 4 by 2 sheet gives 8 tiles, 0 to 7; tile 0 while idle, looping during an infection,
        // and tile 7 on game over.
        circle = getBaseActivity().getResourceUtil().getAnimatedSprite("player/circle.png", 4, 2);
        circle.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 130);
        circle.setCurrentTileIndex(0);
        circle.setAlpha(0f);
        hud.attachChild(circle);

        // life counts the infection countdown; it starts at 10 and its text is hidden until a
        // zombie touches the player.
        life = 10;
        lifeText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 130, font,
                "" + life, 16, new TextOptions(HorizontalAlign.LEFT),
                getBaseActivity().getVertexBufferObjectManager());
        lifeText.setAlpha(0f);
        hud.attachChild(lifeText);

        // Starting magazine per weapon, 10, 16, 30 or 40, the same numbers reloadBullet refills to
        // for each weapon.
        if (weaponPoint == 0) {
            bulletCount = 10;
        } else if (weaponPoint == 1) {
            bulletCount = 16;
        }else if (weaponPoint == 2) {
            bulletCount = 30;
        }else if (weaponPoint == 3) {
            bulletCount = 40;
        }
        bulletText = new Text(CAMERA_WIDTH / 2 + 380, CAMERA_HEIGHT / 2 + 80, font,
                "" + bulletCount, 16, new TextOptions(HorizontalAlign.LEFT),
                getBaseActivity().getVertexBufferObjectManager());
        hud.attachChild(bulletText);

    }

    /**
     * Builds the three on-screen controls: the analog pad left of centre, the fire button right of
     * centre, and the pause button at the bottom centre of the HUD.
     */
    public void createControl() {

        // The pad sits 240 left of and 120 below the screen centre; it reports knob offsets from
        // -1 to 1 on each axis every 0.1 s to the listener below.
        float x1 = CAMERA_WIDTH / 2 - 240;
        float y1 = CAMERA_HEIGHT / 2 - 120;

        // 円盤のように動かすタイプのコントローラ
        AnalogOnScreenControl velocityOnScreenControl = new AnalogOnScreenControl(
                x1,
                y1,
                camera,
                getBaseActivity().getResourceUtil().getSprite("player/pad.png")
                        .getTextureRegion(),
                getBaseActivity().getResourceUtil().getSprite("player/knob.png").getTextureRegion(),
                0.1f,
                getBaseActivity().getVertexBufferObjectManager(),
                new AnalogOnScreenControl.IAnalogOnScreenControlListener() {

                    @Override
                    public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX,
                                                float pValueY) {

                        // With the knob at rest the body is stopped at once, so the player does
                        // not drift on after the thumb lifts.
                        if ((pValueX == 0) && (pValueY == 0)) {

                            Vector2 velocity = Vector2Pool.obtain(
                                    pValueX * 0, 0 * pValueY);
                            shotBaseBody.setLinearVelocity(velocity);
                            Vector2Pool.recycle(velocity);

                            playerDirection = PlayerDirection.NONE;

                        } else if (!isGameOver) {

                            // Speed scales linearly with knob offset: full deflection right, (1,
                            // 0), gives a body velocity of (12, 0).
                            Vector2 velocity = Vector2Pool.obtain(pValueX * 12, pValueY * 12);
                            shotBaseBody.setLinearVelocity(velocity);
                            Vector2Pool.recycle(velocity);

                            playerDirection = PlayerDirection.DOWN;

                            // atan2 is taken as (x, y), not (y, x), so the angle is measured from
                            // straight up, turning clockwise: knob up gives 0 degrees and knob
                            // right gives 90; shotBullet turns this rotation back into a firing
                            // direction.
                            float rotationInRad = (float) Math.atan2(pValueX, pValueY);
                            player.setRotation(MathUtils.radToDeg(rotationInRad));

                        } else {

                            // While isGameOver is set, by game over or by the pause menu, any knob
                            // movement still leaves the body at rest.
                            Vector2 velocity = Vector2Pool.obtain(pValueX * 0, 0 * pValueY);
                            shotBaseBody.setLinearVelocity(velocity);
                            Vector2Pool.recycle(velocity);

                            playerDirection = PlayerDirection.NONE;

                        }
                    }

                    @Override
                    public void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl) {
                    }
                });
        // Standard alpha blending, so the low alpha values set next make the pad base and knob
        // see-through.
        velocityOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE_MINUS_SRC_ALPHA);
        velocityOnScreenControl.getControlBase().setAlpha(0.1f);
        velocityOnScreenControl.getControlKnob().setAlpha(0.3f);
        velocityOnScreenControl.refreshControlKnobPosition();
        // The pad is set as a child scene of this scene, so it draws over the game and receives
        // its own touches.
        setChildScene(velocityOnScreenControl);

        // 射撃ボタン
        Sprite shotGunBtn = new Sprite(0, 0, getBaseActivity().getResourceUtil().getSprite("player/knob.png")
                .getTextureRegion(), getBaseActivity().getVertexBufferObjectManager()) {
            // The fire button reuses the knob image as a plain sprite on the HUD.
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                // Fires on touch down and on every move event, so holding a finger on the button
                // keeps firing; isTouchEnabled limits this to one shot per cooldown.
                if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
                    if (!isGameOver && isTouchEnabled) {
                        reduceBullet();
                    }
                }
                // Returning true claims every touch on the button, including the ones ignored
                // while firing is blocked.
                return true;
            }
        };
        shotGunBtn.setPosition(CAMERA_WIDTH / 2 + 240, CAMERA_HEIGHT / 2 - 120);
        hud.attachChild(shotGunBtn);
        // Registering the touch area is what makes the HUD call onAreaTouched for this sprite.
        hud.registerTouchArea(shotGunBtn);

        // ポーズボタン
        ButtonSprite btnPause = getBaseActivity().getResourceUtil().getButtonSprite("btn/pause_btn.png",
                "btn/pause_btn_p.png");
        btnPause.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 - 180);
        // The tag routes this button to showMenu in onClick.
        btnPause.setTag(INITIAL_PAUSE);
        btnPause.setOnClickListener(this);
        hud.attachChild(btnPause);
        hud.registerTouchArea(btnPause);

    }

    /**
     * Builds the player: a base sprite that physics moves and the camera follows, a per-weapon
     * animated sprite on it that only rotates, the muzzle flash and darkness as children of that
     * sprite, and the HUD infection overlays.
     */
    public void createPlayer() {

        // 移動させ,行動範囲を設定する土台Spriteの生成
        shotBase = getBaseActivity().getResourceUtil()
                .getSprite("player/shotbase.png");
        // Placed at the screen centre, which is also the centre of the camera bounds and of the
        // background grid.
        shotBase.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
        attachChild(shotBase);

        // 移動するentityをカメラが追尾するようにする
        camera.setChaseEntity(shotBase);

        // Z index 2 with a sort puts the player above everything at index 1.
        shotBase.setZIndex(zIndexPlayer);
        sortChildren();

        // The four branches differ only in the sheet and the flash offset along the sprite's local
        // y axis, 50, 55, 60 and 60; the offset turns with the sprite, so the flash stays at the
        // muzzle for any rotation.
        if (weaponPoint == 0) {
            player = getBaseActivity().getResourceUtil().getAnimatedSprite("player/hero.png", 3, 3);
            player.setPosition(shotBase.getWidth() / 2.0f, shotBase.getHeight() / 2.0f);
            player.setCurrentTileIndex(0);
            shotBase.attachChild(player);

            shotFlash = getBaseActivity().getResourceUtil().getSprite("player/glock_flash.png");
            shotFlash.setPosition(player.getWidth() / 2.0f, player.getHeight() / 2.0f + 50);
            player.attachChild(shotFlash);
            shotFlash.setAlpha(0f);
        } else if (weaponPoint == 1) {
            player = getBaseActivity().getResourceUtil().getAnimatedSprite("player/hero_02.png", 3, 3);
            player.setPosition(shotBase.getWidth() / 2.0f, shotBase.getHeight() / 2.0f);
            player.setCurrentTileIndex(0);
            shotBase.attachChild(player);

            shotFlash = getBaseActivity().getResourceUtil().getSprite("player/glock_flash.png");
            shotFlash.setPosition(player.getWidth() / 2.0f, player.getHeight() / 2.0f + 55);
            player.attachChild(shotFlash);
            shotFlash.setAlpha(0f);
        }

        else if (weaponPoint == 2) {
            player = getBaseActivity().getResourceUtil().getAnimatedSprite("player/hero_03.png", 3, 3);
            player.setPosition(shotBase.getWidth() / 2.0f, shotBase.getHeight() / 2.0f);
            player.setCurrentTileIndex(0);
            shotBase.attachChild(player);

            shotFlash = getBaseActivity().getResourceUtil().getSprite("player/glock_flash.png");
            shotFlash.setPosition(player.getWidth() / 2.0f, player.getHeight() / 2.0f + 60);
            player.attachChild(shotFlash);
            shotFlash.setAlpha(0f);
        }

        else if (weaponPoint == 3) {
            player = getBaseActivity().getResourceUtil().getAnimatedSprite("player/hero_04.png", 3, 3);
            player.setPosition(shotBase.getWidth() / 2.0f, shotBase.getHeight() / 2.0f);
            player.setCurrentTileIndex(0);
            shotBase.attachChild(player);

            shotFlash = getBaseActivity().getResourceUtil().getSprite("player/glock_flash.png");
            shotFlash.setPosition(player.getWidth() / 2.0f, player.getHeight() / 2.0f + 60);
            player.attachChild(shotFlash);
            shotFlash.setAlpha(0f);
        }

        // Attached at the player's centre at full alpha, so it moves and turns with the player
        // sprite.
        darkness = getBaseActivity().getResourceUtil().getSprite("player/darkness.png");
        darkness.setPosition(player.getWidth() / 2.0f, player.getHeight() / 2.0f);
        player.attachChild(darkness);
        darkness.setAlpha(1f);

        // Both overlays sit on the HUD at alpha 0; the contact listener shows them and
        // recoverPlayer hides them again.
        infec = getBaseActivity().getResourceUtil().getSprite("player/infec_bg.png");
        infec.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
        hud.attachChild(infec);
        infec.setAlpha(0f);

        warning = getBaseActivity().getResourceUtil().getSprite("player/infected.png");
        warning.setPosition(CAMERA_WIDTH / 2 + 150, CAMERA_HEIGHT / 2 + 130);
        warning.setAlpha(0f);
        hud.attachChild(warning);

        // 物理演算と結びつけるためのボディを作成
        shotBaseBody = PhysicsFactory.createCircleBody(mPhysicsWorld, shotBase,
                BodyDef.BodyType.DynamicBody, mPlayerFixtureDef);
        // The contact listener finds the player by this exact string.
        shotBaseBody.setUserData("player");

        // The connector copies the body's position to shotBase but not its rotation, so collisions
        // that spin the body never turn the sprite; its onUpdate also checks vaccine pickups after
        // each physics step.
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shotBase, shotBaseBody, true, false) {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);

                for (int i = 0; i < itemArray.size(); i++) {
                    final Sprite item = itemArray.get(i);

                    // プレイヤーとアイテムとの接触判定
                    if (item.collidesWith(shotBase)) {
                        // Pickup is a sprite overlap test, because vaccines have no physics body.
                        item.detachSelf();
                        itemArray.remove(item);
                        recoverPlayer();
                    }
                }
            }
        });
    }

    /**
     * Called only while isTouchEnabled is true: it turns firing off, spends one round, and
     * registers a one-shot timer that turns firing back on after 0.2, 0.3, 0.1 or 0.1 s for
     * weapons 0 to 3. With weapon 0, ten presses empty the magazine about 0.2 s apart, and the
     * next press starts a reload.
     */
    public void reduceBullet() {

        // bulletCount never goes below 0: the round is spent only when it is positive, and 0 leads
        // to the reload branch instead.
        if (bulletCount > 0) {

            // Disabled before the timer is registered, so move events arriving during the cooldown
            // are ignored by the fire button.
            isTouchEnabled = false;

            bulletCount--;
            bulletText.setText("" + bulletCount);

            shotBullet();

            if (weaponPoint == 0) {
                registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        isTouchEnabled = true;
                    }
                }));
            }else if (weaponPoint == 1){
                registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        isTouchEnabled = true;
                    }
                }));
            }else if (weaponPoint == 2){
                registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        isTouchEnabled = true;
                    }
                }));
            } else if (weaponPoint == 3) {
                registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        isTouchEnabled = true;
                    }
                }));
            }

        } else if (bulletCount <= 0) {

            // Firing stays off until the last reload modifier sets isTouchEnabled again, so the
            // button cannot start a second reload while one runs.
            isTouchEnabled = false;
            reloadBullet();

        }

    }

    /**
     * Fires one bullet from the player's position in the direction the player sprite faces, with
     * sound, a firing animation and a short muzzle flash.
     */
    public void shotBullet() {

        // Sound effects play only when the stored setting is 0.
        if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
            if (weaponPoint == 0) {
                shotSound.play();
            } else if (weaponPoint == 1) {
                shotSound02.play();
            }else if (weaponPoint == 2) {
                shotSound03.play();
            }else if (weaponPoint == 3) {
                shotSound04.play();
            }
        }

        // Seven 50 ms frames from tile 2 to tile 8, not looping, so the firing animation lasts 350
        // ms and stops on tile 8.
        player.animate(new long[]{50, 50, 50, 50, 50, 50, 50}, 2, 8, false);

        // The flash shows at full alpha, fades over 0.1 s, and the timer below forces it back to 0
        // at the same moment.
        shotFlash.setAlpha(1f);
        shotFlash.registerEntityModifier(new FadeOutModifier(0.1f));

        // shotBase is a direct child of the scene, so its position is already in scene coordinates
        // for the bullet.
        float startBulletX = shotBase.getX();
        float startBulletY = shotBase.getY();

        // Each bullet is a plain sprite moved by a PhysicsHandler rather than a Box2D body, so it
        // is stopped only by updateHandler's overlap test.
        bullet = getBaseActivity().getResourceUtil().getSprite("player/bullet02.png");
        bullet.setPosition(startBulletX, startBulletY);
        attachChild(bullet);
        bullet.setZIndex(zIndexBullet);
        sortChildren();

        bulletArray.add(bullet);

        // The handler moves the bullet at a fixed velocity on each update of the bullet sprite.
        physicsHandlerBullet = new PhysicsHandler(bullet);
        bullet.registerUpdateHandler(physicsHandlerBullet);

        // cos(r - 90) equals sin r and sin(r + 90) equals cos r, so the direction is (sin r, cos
        // r): rotation 0 fires straight up at (0, 1000) px/s and rotation 90 fires right at (1000,
        // 0), matching the knob's direction.
        float xComp = (float) (Math.cos((MathUtils.degToRad(player.getRotation() - 90))));
        float yComp = (float) (Math.sin((MathUtils.degToRad(player.getRotation() + 90))));
        physicsHandlerBullet.setVelocity(xComp * 1000f, yComp * 1000f);
        bullet.setRotation(player.getRotation());

        // A one-shot 0.1 s timer hides the flash, even if the fade has not quite finished.
        registerUpdateHandler(new TimerHandler(0.1F, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                shotFlash.setAlpha(0f);
            }
        }));

    }

    /**
     * Shows a reload message for the current weapon and, when its modifier sequence ends, refills
     * the magazine and turns firing back on. The player is held on tile 1 during the reload.
     */
    public void reloadBullet() {

        // The firing animation is stopped first, so it cannot move the sprite off tile 1 while the
        // reload runs.
        player.stopAnimation();
        player.setCurrentTileIndex(1);

        // A fresh yellow font is built for each reload and unloaded when the message is removed.
        final Texture texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        Font font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT, 20, true, Color.YELLOW);
        getBaseActivity().getTextureManager().loadTexture(texture);
        getBaseActivity().getFontManager().loadFont(font);

        if (weaponPoint == 0) {
            Text reloadText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 100, font, "RELOAD 2 SECONDS", 100,
                    new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
            hud.attachChild(reloadText);
            // The sequence is a 1 s ScaleModifier from 1 to 1 that changes nothing, then the
            // weapon's delay, then 0.1 s; for weapon 0 the text turns to OK at 3 s and the refill
            // to 10 lands at 3.1 s.
            reloadText.registerEntityModifier(
                    new SequenceEntityModifier(new ScaleModifier(1f, 1.0f, 1.0f), new DelayModifier(2, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                            ((Text) pItem).setText(" OK!!");

                            if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
                                reloadSound.play();
                            }
                        }
                    }), new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            // The last step removes the text, unloads its font, reopens firing
                            // and refills to this weapon's starting magazine.
                            pItem.detachSelf();
                            font.unload();
                            isTouchEnabled = true;
                            bulletCount = 10;
                            bulletText.setText("" + bulletCount);
                            player.setCurrentTileIndex(0);
                        }
                    })));
        } else if (weaponPoint == 1) {
            // Same sequence with a 3 s delay: OK at 4 s, and the refill to 16 at 4.1 s.
            Text reloadText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 100, font, "RELOAD 3 SECONDS", 100,
                    new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
            hud.attachChild(reloadText);
            reloadText.registerEntityModifier(
                    new SequenceEntityModifier(new ScaleModifier(1f, 1.0f, 1.0f), new DelayModifier(3, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                            ((Text) pItem).setText(" OK!!");

                            if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
                                reloadSound.play();
                            }
                        }
                    }), new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            pItem.detachSelf();
                            font.unload();
                            isTouchEnabled = true;
                            bulletCount = 16;
                            bulletText.setText("" + bulletCount);
                            player.setCurrentTileIndex(0);
                        }
                    })));
        }else if (weaponPoint == 2) {
            // Same sequence with a 4 s delay: OK at 5 s, and the refill to 30 at 5.1 s.
            Text reloadText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 100, font, "RELOAD 4 SECONDS", 100,
                    new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
            hud.attachChild(reloadText);
            reloadText.registerEntityModifier(
                    new SequenceEntityModifier(new ScaleModifier(1f, 1.0f, 1.0f), new DelayModifier(4, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                            ((Text) pItem).setText(" OK!!");

                            if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
                                reloadSound.play();
                            }
                        }
                    }), new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            pItem.detachSelf();
                            font.unload();
                            isTouchEnabled = true;
                            bulletCount = 30;
                            bulletText.setText("" + bulletCount);
                            player.setCurrentTileIndex(0);
                        }
                    })));
        }else if (weaponPoint == 3) {
            // Same 4 s delay as weapon 2: OK at 5 s, and the refill to 40 at 5.1 s.
            Text reloadText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 100, font, "RELOAD 4 SECONDS", 100,
                    new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
            hud.attachChild(reloadText);
            reloadText.registerEntityModifier(
                    new SequenceEntityModifier(new ScaleModifier(1f, 1.0f, 1.0f), new DelayModifier(4, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                            ((Text) pItem).setText(" OK!!");

                            if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
                                reloadSound.play();
                            }
                        }
                    }), new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            pItem.detachSelf();
                            font.unload();
                            isTouchEnabled = true;
                            bulletCount = 40;
                            bulletText.setText("" + bulletCount);
                            player.setCurrentTileIndex(0);
                        }
                    })));
        }


    }

    // 障害物設置
    public void setObstacle() {

        // Places six pillars in two rows of three, at the same x steps as the background tiles and
        // at y of plus and minus 480 from the centre.
        float centerX = CAMERA_WIDTH / 2;
        float centerY = CAMERA_HEIGHT / 2;

        for (int i = 0; i < 3; i++) {
            // i of 0, 1 and 2 gives x of centre minus 960, the centre and centre plus 960.
            final float anchorFaceX = centerX - 960 + i * 960;
            float anchorFaceY = centerY + 480;

            // jama is tagged as an obstacle, so it stops bullets, and the physics body is built
            // from it; kage is drawn on top of it without a tag and only turns to follow the
            // player.
            final Sprite jama = getBaseActivity().getResourceUtil().getSprite("obstacle/hasibody.png");
            jama.setPosition(anchorFaceX, anchorFaceY);
            attachChild(jama);
            jama.setZIndex(zIndexBullet);
            jama.setTag(TAG_OBSTACLE);

            // Attached after jama, so with equal z index it draws over jama.
            final Sprite kage = getBaseActivity().getResourceUtil().getSprite("obstacle/hasira.png");
            kage.setPosition(anchorFaceX, anchorFaceY);
            attachChild(kage);
            kage.setZIndex(zIndexBullet);

            // A static circle body with the wall filter, so it collides with every category.
            final Body jamaBody = PhysicsFactory.createCircleBody(mPhysicsWorld, jama,
                    BodyDef.BodyType.StaticBody, boxFixtureDef);
            jamaBody.setUserData("hasira");

            sortChildren();

            // After each physics step, this connector turns kage by the angle between the pillar
            // and the player, with the same sign rule the zombies use.
            mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(jama, jamaBody, true, true) {
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    super.onUpdate(pSecondsElapsed);

                    // getAngleByTwoPosition gives the direction from the player back to the pillar
                    // in degrees; negating it converts it to the sprite's rotation sense.
                    float[] jamaXY = new float[]{jama.getX(), jama.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};
                    double angle = getAngleByTwoPosition(jamaXY, playerXY);

                    kage.setRotation(-(float) angle);
                }
            });
        }

        for (int i = 0; i < 3; i++) {
            final float anchorFaceX = centerX - 960 + i * 960;
            float anchorFaceY = centerY - 480;

            final Sprite jama = getBaseActivity().getResourceUtil().getSprite("obstacle/hasibody.png");
            jama.setPosition(anchorFaceX, anchorFaceY);
            attachChild(jama);
            jama.setZIndex(zIndexBullet);
            jama.setTag(TAG_OBSTACLE);

            final Sprite kage = getBaseActivity().getResourceUtil().getSprite("obstacle/hasira.png");
            kage.setPosition(anchorFaceX, anchorFaceY);
            attachChild(kage);
            kage.setZIndex(zIndexBullet);

            final Body jamaBody = PhysicsFactory.createCircleBody(mPhysicsWorld, jama,
                    BodyDef.BodyType.StaticBody, boxFixtureDef);
            jamaBody.setUserData("hasira");

            sortChildren();

            mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(jama, jamaBody, true, true) {
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    super.onUpdate(pSecondsElapsed);

                    float[] jamaXY = new float[]{jama.getX(), jama.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};
                    double angle = getAngleByTwoPosition(jamaXY, playerXY);

                    kage.setRotation(-(float) angle);
                }
            });
        }

    }

    // 遅いゾンビを出現させる
    public void showSlowZombie() {

        // Life is reset here, so each respawn starts at full 6 life.
        slowZombieLife = 6;

        final AnimatedSprite zombie = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/zombie01.png",
                3, 1);
        // Spawns near the left wall, centre minus 1360 across, at a height of CAMERA_HEIGHT minus
        // a random 0 to 399.
        zombie.setPosition(CAMERA_WIDTH / 2 - 1360, CAMERA_HEIGHT - (int) (Math.random() * 400));
        attachChild(zombie);
        // Loops all three frames of the sheet at 100 ms each.
        zombie.animate(100);
        // Culling skips drawing the zombie while it is outside the camera view.
        zombie.setCullingEnabled(true);
        zombie.setZIndex(zIndexBullet);
        // This tag lets updateHandler find the zombie among the scene's children and tells
        // enemyAttack whose life to lower.
        zombie.setTag(TAG_ZOMBIE_SLOW);
        sortChildren();

        // A dynamic box built from the sprite, using the wall filter, so it collides with every
        // category.
        final Body zombieBody = PhysicsFactory.createBoxBody(mPhysicsWorld, zombie,
                BodyDef.BodyType.DynamicBody, boxFixtureDef);
        // The contact listener matches this string to start an infection when the zombie touches
        // the player.
        zombieBody.setUserData("slowZombie");

        // Position follows the body but rotation does not; onUpdate sets the zombie's rotation by
        // hand after each physics step.
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(zombie, zombieBody, true, false) {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);

                // angle points from the player back to the zombie, so the negated cosine and sine
                // give a unit step toward the player: zombie at (0, 0) and player at (100, 0) give
                // 180 degrees and a velocity of (2.1, 0).
                if (!isGameOver) {
                    float[] zombieXY = new float[]{zombie.getX(), zombie.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};

                    double angle = getAngleByTwoPosition(zombieXY, playerXY);

                    // Chase speed is 0.3 times 7, or 2.1 units per second, set fresh on every
                    // step, so any push from a collision lasts only until the next step.
                    float distance = 0.3f;
                    float x = -(float) (distance * Math.cos(Math.PI * angle / 180));
                    float y = -(float) (distance * Math.sin(Math.PI * angle / 180));

                    Vector2 velocity = Vector2Pool.obtain(7 * x, 7 * y);

                    zombie.setRotation(-(float) angle);
                    zombieBody.setLinearVelocity(velocity);

                    Vector2Pool.recycle(velocity);
                } else {
                    // While halted the zombie keeps turning to face the player but is given zero
                    // velocity.
                    float[] zombieXY = new float[]{zombie.getX(), zombie.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};

                    double angle = getAngleByTwoPosition(zombieXY, playerXY);

                    float distance = 0.3f;
                    float x = -(float) (distance * Math.cos(Math.PI * angle / 180));
                    float y = -(float) (distance * Math.sin(Math.PI * angle / 180));

                    Vector2 velocity = Vector2Pool.obtain(0 * x, 0 * y);

                    zombie.setRotation(-(float) angle);
                    zombieBody.setLinearVelocity(velocity);

                    Vector2Pool.recycle(velocity);

                }

                // Runs on the first physics step after enemyAttack sets the flag: it shows a 2 by
                // 2 death animation at the zombie's spot and removes it after 2 s, then takes the
                // zombie out of the world and the scene.
                if (isSlowZombieDead) {
                    final AnimatedSprite boom = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/dead_zombie.png", 2, 2);
                    boom.setPosition(zombie.getX(), zombie.getY());
                    boom.animate(100, false);
                    attachChild(boom);
                    registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {
                            boom.detachSelf();
                        }
                    }));
                    // Looks up this zombie's own connector, so the sprite stops being driven
                    // before its body is destroyed.
                    final PhysicsConnector zombiePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(zombie);
                    mPhysicsWorld.unregisterPhysicsConnector(zombiePhysicsConnector);
                    // The body is deactivated before it is destroyed; the sprite is then detached
                    // so updateHandler no longer finds its tag.
                    zombieBody.setActive(false);
                    mPhysicsWorld.destroyBody(zombieBody);
                    detachChild(zombie);
                    Log.d("zombie dead", "zombie");

                    // Clearing the flag is what lets the pending respawn timer from enemyAttack
                    // create the next zombie.
                    isSlowZombieDead = false;

                }

            }
        });
    }

    /**
     * Same chase and removal as showSlowZombie, but spawned near the bottom wall, centre minus
     * 880, at an x of CAMERA_WIDTH minus a random 0 to 899, with tag TAG_ZOMBIE_MID and user data
     * slowZombie02.
     */
    public void showSlowZombie02() {

        // Reset to full 6 life on each spawn, like the first zombie.
        slowZombie02Life = 6;

        final AnimatedSprite zombie02 = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/zombie01.png", 3, 1);
        zombie02.setPosition(CAMERA_WIDTH - (int) (Math.random() * 900), CAMERA_HEIGHT / 2 - 880);
        attachChild(zombie02);
        zombie02.animate(100);
        zombie02.setCullingEnabled(true);
        zombie02.setZIndex(zIndexBullet);
        zombie02.setTag(TAG_ZOMBIE_MID);
        sortChildren();

        final Body zombie02Body = PhysicsFactory.createBoxBody(mPhysicsWorld, zombie02,
                BodyDef.BodyType.DynamicBody, boxFixtureDef);
        zombie02Body.setUserData("slowZombie02");

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(zombie02, zombie02Body, true, false) {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);

                if (!isGameOver) {
                    float[] zombie02XY = new float[]{zombie02.getX(), zombie02.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};

                    double angle = getAngleByTwoPosition(zombie02XY, playerXY);

                    float distance = 0.3f;
                    float x = -(float) (distance * Math.cos(Math.PI * angle / 180));
                    float y = -(float) (distance * Math.sin(Math.PI * angle / 180));

                    Vector2 velocity = Vector2Pool.obtain(7 * x, 7 * y);

                    zombie02.setRotation(-(float) angle);
                    zombie02Body.setLinearVelocity(velocity);

                    Vector2Pool.recycle(velocity);
                } else {
                    float[] zombie02XY = new float[]{zombie02.getX(), zombie02.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};

                    double angle = getAngleByTwoPosition(zombie02XY, playerXY);

                    float distance = 0.3f;
                    float x = -(float) (distance * Math.cos(Math.PI * angle / 180));
                    float y = -(float) (distance * Math.sin(Math.PI * angle / 180));

                    Vector2 velocity = Vector2Pool.obtain(0 * x, 0 * y);

                    zombie02.setRotation(-(float) angle);
                    zombie02Body.setLinearVelocity(velocity);

                    Vector2Pool.recycle(velocity);

                }

                if (isSlowZombie02Dead) {
                    final AnimatedSprite boom = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/dead_zombie.png", 2, 2);
                    boom.setPosition(zombie02.getX(), zombie02.getY());
                    boom.animate(100, false);
                    attachChild(boom);
                    registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {
                            boom.detachSelf();
                        }
                    }));
                    final PhysicsConnector zombie02PhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(zombie02);
                    mPhysicsWorld.unregisterPhysicsConnector(zombie02PhysicsConnector);
                    zombie02Body.setActive(false);
                    mPhysicsWorld.destroyBody(zombie02Body);
                    detachChild(zombie02);

                    isSlowZombie02Dead = false;

                }

            }
        });
    }

    /**
     * Same pattern with the big 1 by 3 sheet, 18 life and tag TAG_ZOMBIE_BOSS, spawned near the
     * right wall, centre plus 1360, at a random height like the first zombie.
     */
    public void showSlowZombie03() {

        slowZombie03Life = 18;

        final AnimatedSprite zombie03 = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/zombie_big.png", 1, 3);
        zombie03.setPosition(CAMERA_WIDTH / 2 + 1360, CAMERA_HEIGHT - (int) (Math.random() * 400));
        attachChild(zombie03);
        zombie03.animate(100);
        zombie03.setCullingEnabled(true);
        zombie03.setZIndex(zIndexBullet);
        zombie03.setTag(TAG_ZOMBIE_BOSS);
        sortChildren();

        final Body zombie03Body = PhysicsFactory.createBoxBody(mPhysicsWorld, zombie03,
                BodyDef.BodyType.DynamicBody, boxFixtureDef);
        zombie03Body.setUserData("slowZombie03");

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(zombie03, zombie03Body, true, false) {


            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);

                if (!isGameOver) {
                    float[] zombie03XY = new float[]{zombie03.getX(), zombie03.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};

                    double angle = getAngleByTwoPosition(zombie03XY, playerXY);

                    float distance = 0.3f;
                    float x = -(float) (distance * Math.cos(Math.PI * angle / 180));
                    float y = -(float) (distance * Math.sin(Math.PI * angle / 180));

                    // Chase speed is 0.3 times 8, or 2.4 units per second.
                    Vector2 velocity = Vector2Pool.obtain(8 * x, 8 * y);

                    zombie03.setRotation(-(float) angle);
                    zombie03Body.setLinearVelocity(velocity);

                    Vector2Pool.recycle(velocity);
                } else {
                    float[] zombie03XY = new float[]{zombie03.getX(), zombie03.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};

                    double angle = getAngleByTwoPosition(zombie03XY, playerXY);

                    float distance = 0.3f;
                    float x = -(float) (distance * Math.cos(Math.PI * angle / 180));
                    float y = -(float) (distance * Math.sin(Math.PI * angle / 180));

                    Vector2 velocity = Vector2Pool.obtain(0 * x, 0 * y);

                    zombie03.setRotation(-(float) angle);
                    zombie03Body.setLinearVelocity(velocity);

                    Vector2Pool.recycle(velocity);

                }

                if (isSlowZombie03Dead) {
                    final AnimatedSprite boom = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/dead_zombie.png", 2, 2);
                    boom.setPosition(zombie03.getX(), zombie03.getY());
                    boom.animate(100, false);
                    attachChild(boom);
                    registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {
                            boom.detachSelf();
                        }
                    }));
                    final PhysicsConnector zombie03PhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(zombie03);
                    mPhysicsWorld.unregisterPhysicsConnector(zombie03PhysicsConnector);
                    zombie03Body.setActive(false);
                    mPhysicsWorld.destroyBody(zombie03Body);
                    detachChild(zombie03);
                    Log.d("zombie dead", "zombie");

                    isSlowZombie03Dead = false;

                }

            }
        });
    }

    /**
     * Same pattern with the big sheet, 30 life and tag TAG_ZOMBIE_KING, spawned near the top wall,
     * centre plus 880, at an x of CAMERA_WIDTH minus a random 0 to 899.
     */
    public void showSlowZombie04() {

        slowZombie04Life = 30;

        final AnimatedSprite zombie04 = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/zombie_big.png", 1, 3);
        zombie04.setPosition(CAMERA_WIDTH - (int) (Math.random() * 900), CAMERA_HEIGHT / 2 + 880);
        attachChild(zombie04);
        zombie04.animate(100);
        zombie04.setCullingEnabled(true);
        zombie04.setZIndex(zIndexBullet);
        zombie04.setTag(TAG_ZOMBIE_KING);
        sortChildren();

        final Body zombie04Body = PhysicsFactory.createBoxBody(mPhysicsWorld, zombie04,
                BodyDef.BodyType.DynamicBody, boxFixtureDef);
        // This body carries the same user data string as zombie 03, so the contact listener starts
        // infections for it through the slowZombie03 check.
        zombie04Body.setUserData("slowZombie03");

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(zombie04, zombie04Body, true, false) {

            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);

                if (!isGameOver) {
                    float[] zombie04XY = new float[]{zombie04.getX(), zombie04.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};

                    double angle = getAngleByTwoPosition(zombie04XY, playerXY);

                    float distance = 0.3f;
                    float x = -(float) (distance * Math.cos(Math.PI * angle / 180));
                    float y = -(float) (distance * Math.sin(Math.PI * angle / 180));

                    // Chase speed is 0.3 times 10, or 3.0 units per second, the fastest of the
                    // four.
                    Vector2 velocity = Vector2Pool.obtain(10 * x, 10 * y);

                    zombie04.setRotation(-(float) angle);
                    zombie04Body.setLinearVelocity(velocity);

                    Vector2Pool.recycle(velocity);
                } else {
                    float[] zombie04XY = new float[]{zombie04.getX(), zombie04.getY()};
                    float[] playerXY = new float[]{shotBase.getX(), shotBase.getY()};

                    double angle = getAngleByTwoPosition(zombie04XY, playerXY);

                    float distance = 0.3f;
                    float x = -(float) (distance * Math.cos(Math.PI * angle / 180));
                    float y = -(float) (distance * Math.sin(Math.PI * angle / 180));

                    Vector2 velocity = Vector2Pool.obtain(0 * x, 0 * y);

                    zombie04.setRotation(-(float) angle);
                    zombie04Body.setLinearVelocity(velocity);

                    Vector2Pool.recycle(velocity);

                }

                if (isSlowZombie04Dead) {
                    final AnimatedSprite boom = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/dead_zombie.png", 2, 2);
                    boom.setPosition(zombie04.getX(), zombie04.getY());
                    boom.animate(100, false);
                    attachChild(boom);
                    registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {
                            boom.detachSelf();
                        }
                    }));
                    final PhysicsConnector zombie04PhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(zombie04);
                    mPhysicsWorld.unregisterPhysicsConnector(zombie04PhysicsConnector);
                    zombie04Body.setActive(false);
                    mPhysicsWorld.destroyBody(zombie04Body);
                    detachChild(zombie04);
                    Log.d("zombie dead", "zombie");

                    isSlowZombie04Dead = false;

                }

            }
        });
    }

    /**
     * enemyTag is the hit zombie's tag, TAG_ZOMBIE_SLOW to TAG_ZOMBIE_KING. A hit takes 1, 2, 3 or
     * 6 life by weaponPoint 0 to 3, and any other weaponPoint does no damage.
     */
    public void enemyAttack(int enemyTag) {
        // Weapon 2 against the slow zombie: 6 becomes 3, then 0 on the second hit, which raises
        // the dead flag, adds one kill and registers the 2 s respawn timer.
        if (enemyTag == TAG_ZOMBIE_SLOW) {

            if (weaponPoint == 0) {
                slowZombieLife--;
            } else if (weaponPoint == 1) {
                slowZombieLife -= 2;
            } else if (weaponPoint == 2) {
                slowZombieLife -= 3;
            } else if (weaponPoint == 3) {
                slowZombieLife -= 6;
            }

            // Kill and respawn happen only on the hit that brings life to exactly 0.
            if (slowZombieLife == 0) {

                isSlowZombieDead = true;
                addKillPoint();

                // The respawn after 2 s happens only if that removal has already cleared the flag
                // and isGameOver is false. The pause menu also sets isGameOver, so while paused
                // the timer starts again, and the zombie comes back within 2 s of resume.
                registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if (!isGameOver && !isSlowZombieDead) {
                            showSlowZombie();
                        } else if (isGameOver) {
                            pTimerHandler.reset();
                        }
                    }
                }));
            }
        } else if (enemyTag == TAG_ZOMBIE_MID) {

            if (weaponPoint == 0) {
                slowZombie02Life--;
            } else if (weaponPoint == 1) {
                slowZombie02Life -= 2;
            } else if (weaponPoint == 2) {
                slowZombie02Life -= 3;
            } else if (weaponPoint == 3) {
                slowZombie02Life -= 6;
            }

            // Same kill and respawn path as the slow zombie, through isSlowZombie02Dead and
            // showSlowZombie02.
            if (slowZombie02Life == 0) {

                isSlowZombie02Dead = true;
                addKillPoint();

                registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if (!isGameOver && !isSlowZombie02Dead) {
                            showSlowZombie02();
                        } else if (isGameOver) {
                            pTimerHandler.reset();
                        }
                    }
                }));
            }
        } else if (enemyTag == TAG_ZOMBIE_BOSS) {
            if (weaponPoint == 0) {
                slowZombie03Life--;
            } else if (weaponPoint == 1) {
                slowZombie03Life -= 2;
            } else if (weaponPoint == 2) {
                slowZombie03Life -= 3;
            } else if (weaponPoint == 3) {
                slowZombie03Life -= 6;
            }

            // Same kill and respawn path, through isSlowZombie03Dead and showSlowZombie03; 18 life
            // means 3 hits with weapon 3 or 18 with weapon 0.
            if (slowZombie03Life == 0) {

                isSlowZombie03Dead = true;
                addKillPoint();

                registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if (!isGameOver && !isSlowZombie03Dead) {
                            showSlowZombie03();
                        } else if (isGameOver) {
                            pTimerHandler.reset();
                        }
                    }
                }));
            }
        } else if (enemyTag == TAG_ZOMBIE_KING) {
            if (weaponPoint == 0) {
                slowZombie04Life--;
            } else if (weaponPoint == 1) {
                slowZombie04Life -= 2;
            } else if (weaponPoint == 2) {
                slowZombie04Life -= 3;
            } else if (weaponPoint == 3) {
                slowZombie04Life -= 6;
            }

            // Same kill and respawn path, through isSlowZombie04Dead and showSlowZombie04; 30 life
            // means 5 hits with weapon 3.
            if (slowZombie04Life == 0) {

                isSlowZombie04Dead = true;
                addKillPoint();

                registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if (!isGameOver && !isSlowZombie04Dead) {
                            showSlowZombie04();
                        } else if (isGameOver) {
                            pTimerHandler.reset();
                        }
                    }
                }));
            }
        }
    }

    // 接触判定
    private ContactListener contactListener() {
        // Box2D hands the two fixtures over in no fixed order, so each test below checks the
        // player in both slot A and slot B.
        return new ContactListener() {
            @Override
            public void beginContact(Contact contact) {

                final Fixture x1 = contact.getFixtureA();
                final Fixture x2 = contact.getFixtureB();

                // Both bodies must carry user data before any string is compared, so a body
                // without a tag never matches.
                if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {

                    if (x2.getBody().getUserData().equals("player")) {

                    }

                    // Player against the first zombie, in either order.
                    if ((x1.getBody()
                            .getUserData()
                            .equals("player") && x2.getBody()
                            .getUserData()
                            .equals("slowZombie"
                            )) || (x2.getBody()
                            .getUserData()
                            .equals("player") && x1.getBody()
                            .getUserData()
                            .equals("slowZombie"))) {
                        // The isInfection guard makes touches during an infection do nothing; the
                        // first touch shows the overlays, drops life from 10 to 9 at once through
                        // reduceHealth, and places one vaccine.
                        if (!isInfection) {

                            circle.setAlpha(1f);
                            circle.animate(100);
                            warning.setAlpha(1f);
                            lifeText.setAlpha(1f);
                            infec.setAlpha(1f);
                            isInfection = true;
                            reduceHealth();
                            spawnVaccine();

                        }
                    }

                    // Player against the second zombie, with the same infection start.
                    if ((x1.getBody()
                            .getUserData()
                            .equals("player") && x2.getBody()
                            .getUserData()
                            .equals("slowZombie02")
                    ) || (x2.getBody()
                            .getUserData()
                            .equals("player") && x1.getBody()
                            .getUserData()
                            .equals("slowZombie02"))) {

                        if (!isInfection) {

                            circle.setAlpha(1f);
                            circle.animate(100);
                            warning.setAlpha(1f);
                            lifeText.setAlpha(1f);
                            infec.setAlpha(1f);
                            isInfection = true;
                            reduceHealth();
                            spawnVaccine();

                        }

                    }

                    // Player against the third zombie, and against the fourth, whose body carries
                    // the same string.
                    if ((x1.getBody()
                            .getUserData()
                            .equals("player") && x2.getBody()
                            .getUserData()
                            .equals("slowZombie03")
                    ) || (x2.getBody()
                            .getUserData()
                            .equals("player") && x1.getBody()
                            .getUserData()
                            .equals("slowZombie03"))) {

                        if (!isInfection) {

                            circle.setAlpha(1f);
                            circle.animate(100);
                            warning.setAlpha(1f);
                            lifeText.setAlpha(1f);
                            infec.setAlpha(1f);
                            isInfection = true;
                            reduceHealth();
                            spawnVaccine();

                        }

                    }

                }
            }

            @Override
            public void endContact(Contact contact) {

                final Fixture x1 = contact.getFixtureA();
                final Fixture x2 = contact.getFixtureB();

                if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {

                    if (x2.getBody().getUserData().equals("player")) {

                    }

                    if (x1.getBody()
                            .getUserData()
                            .equals("bullet") && x2.getBody()
                            .getUserData()
                            .equals("obstacle")) {

                    } else if (x2.getBody()
                            .getUserData()
                            .equals("bullet") && x1.getBody()
                            .getUserData()
                            .equals("obstacle")) {

                    }
                }
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        };
    }

    /**
     * Each call schedules another call 3 s later, so one call starts a chain that runs until
     * isGameOver is set. Life drops only while isInfection is true. Every infecting contact calls
     * this again, and each call drops the timer still pending, so one chain runs. With a first
     * contact at 0 s, life is 9 at once and reaches 0 at 27 s.
     */
    public void reduceHealth() {
        // Life drops by one on each call while infected; its text is updated even though it is
        // only visible during an infection.
        if (isInfection) {

            life--;
            lifeText.setText("" + life);

            // Game over comes only when life reaches exactly 0; the timer registered below still
            // fires once and does nothing, because isGameOver is now set.
            if (life == 0) {
                showGameOver();
            }
        }

        // The pause menu also sets isGameOver, so pausing ends this chain, and resuming in onClick
        // starts this timer again while the player is infected.
        unregisterUpdateHandler(healthHandler);
        healthHandler = new TimerHandler(3.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (!isGameOver) {
                    reduceHealth();
                }
            }
        });
        registerUpdateHandler(healthHandler);

    }

    /**
     * Places one vaccine at one of six fixed spots chosen at random. Because it is called only
     * when an infection starts, and the infection ends only when the vaccine is picked up, at most
     * one vaccine lies in the scene during play.
     */
    public void spawnVaccine() {
        Sprite vaccineBox = null;

        // r is 0 to 5 and each value has a case, so vaccineBox is always assigned before it is
        // attached.
        int r = (int) (Math.random() * 6);
        switch (r) {
            case 0:
                vaccineBox = getBaseActivity().getResourceUtil().getSprite("player/vaccine.png");
                vaccineBox.setPosition(CAMERA_WIDTH / 2 - 1280, CAMERA_HEIGHT / 2 - 400);
                break;
            case 1:
                vaccineBox = getBaseActivity().getResourceUtil().getSprite("player/vaccine.png");
                vaccineBox.setPosition(CAMERA_WIDTH / 2 - 640, CAMERA_HEIGHT / 2 + 160);
                break;
            case 2:
                vaccineBox = getBaseActivity().getResourceUtil().getSprite("player/vaccine.png");
                vaccineBox.setPosition(CAMERA_WIDTH / 2 - 160, CAMERA_HEIGHT / 2 - 400);
                break;
            case 3:
                vaccineBox = getBaseActivity().getResourceUtil().getSprite("player/vaccine.png");
                vaccineBox.setPosition(CAMERA_WIDTH / 2 + 400, CAMERA_HEIGHT / 2 + 180);
                break;
            case 4:
                vaccineBox = getBaseActivity().getResourceUtil().getSprite("player/vaccine.png");
                vaccineBox.setPosition(CAMERA_WIDTH / 2 + 800, CAMERA_HEIGHT / 2 - 720);
                break;
            case 5:
                vaccineBox = getBaseActivity().getResourceUtil().getSprite("player/vaccine.png");
                vaccineBox.setPosition(CAMERA_WIDTH / 2 + 1200, CAMERA_HEIGHT / 2 + 80);
                break;
        }

        // Attached to the scene, not the HUD, so the vaccine scrolls with the world and the player
        // must walk to it.
        attachChild(vaccineBox);
        vaccineBox.setZIndex(zIndexBullet);
        sortChildren();

        // Added to the list the player connector scans, which is the only pickup path.
        itemArray.add(vaccineBox);

    }

    /**
     * Ends an infection: it hides the four HUD overlays and puts life back to 10, ready for the
     * next infection.
     */
    public void recoverPlayer(){
        // The chain from reduceHealth keeps ticking after this, but it no longer lowers life
        // because isInfection is false.
        isInfection = false;
        circle.setAlpha(0f);
        circle.stopAnimation();
        warning.setAlpha(0f);
        lifeText.setAlpha(0f);
        infec.setAlpha(0f);
        // Life is set to 10 here so the next first contact again starts at 9.
        life = 10;
        lifeText.setText("" + life);
    }

    /**
     * Counts one kill, stores the score, and pulses the kill counter on the HUD.
     */
    public void addKillPoint() {
        kill++;
        killText.setText("" + kill);

        // The current score is written on every kill, and the high score only when this round's
        // kill count passes it.
        SPUtil.getInstance(getBaseActivity()).setCurrentScore(kill);
        if (kill > SPUtil.getInstance(getBaseActivity()).getHighScore()) {
            SPUtil.getInstance(getBaseActivity()).setHighScore(kill);
        }

        // Each pulse scales up to 1.4 over 0.2 s and back over 0.2 s, and the loop runs twice,
        // about 0.8 s in all.
        killText
                .registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f,
                        1.0f, 1.4f), new ScaleModifier(0.2f, 1.4f, 1.0f)), 2));
    }

    /**
     * Ends the round: plays the game over sound when effects are on, freezes the infection circle,
     * and changes scene after a delay.
     */
    public void showGameOver() {

        if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
            gameOverSound.play();
        }

        // Stops zombies, input, music and the health chain. The scene change waits 1 s.
        isGameOver = true;

        // Tile 7 is the last of the circle's 8 frames.
        circle.stopAnimation();
        circle.setCurrentTileIndex(7);

        // After 1 s all textures are reset through ResourceUtil and a GameOverScene becomes the
        // engine's scene, also passed to appendScene.
        registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                ActivationScene scene = new GameOverScene(getBaseActivity(), camera);
                getBaseActivity().getEngine().setScene(scene);
                getBaseActivity().appendScene(scene);
            }
        }));

    }

    /**
     * Loads all 13 sound fields from assets; an IOException ends the loading at the asset that
     * failed, so that field and every one after it stay unassigned.
     */
    @Override
    public void prepareSoundAndMusic() {
        try {
            shotSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "glock.mp3");
            shotSound02 = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "eagle.mp3");
            shotSound03 = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "ak47.mp3");
            shotSound04 = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "mp5.mp3");
            reloadSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "reload.mp3");
            // The button press sound is loaded from the same asset as the reload sound.
            btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "reload.mp3");
            bgm01 = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "zombie01.mp3");
            bgm02 = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "zombie02.mp3");
            bgm03 = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "zombie03.mp3");
            bgm04 = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "zombie04.mp3");
            bgm05 = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "zombie05.mp3");
            gameOverSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "gameover.mp3");
            heartbeat = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(),
                    "heartbeat_fast.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run before the constructor body, so this timer already exists when init
     * registers it; with auto reset it fires every 1 s.
     */
    private TimerHandler heartbeatHandler = new TimerHandler(1.0f, true, new ITimerCallback() {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
            // The heartbeat follows the music setting, not the sound effect setting, and plays on
            // every tick while the round runs, whether or not the player is infected.
            if (!isGameOver && SPUtil.getInstance(getBaseActivity()).getBgmPoint() == 0) {
                heartbeat.play();
            }

        }
    });

    /**
     * Runs 60 times a second: drops bullets that are off camera, then tests each bullet against
     * the tagged children of the scene until it hits one.
     */
    public TimerHandler updateHandler = new TimerHandler(1.0f / 60.0f, true, new ITimerCallback() {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {

            // Walks the bullets by index, and every test runs again on each tick for each bullet
            // still in the list.
            for (int i = 0; i < bulletArray.size(); i++) {

                final Sprite bulletSprite = bulletArray.get(i);

                // isEntityVisible tests the bullet against the camera's current view, so a bullet
                // is dropped as soon as it leaves the screen.
                if (!camera.isEntityVisible(bulletSprite)) {
                    bulletSprite.detachSelf();
                    bulletArray.remove(bulletSprite);
                }

                for (int t = 0; t < getChildCount(); t++) {

                    // Only walls, pillar bodies and the four zombies are tested; pillar shadows,
                    // vaccines and effects carry no such tag and are skipped.
                    if (getChildByIndex(t).getTag() == TAG_OBSTACLE || getChildByIndex(t).getTag() == TAG_ZOMBIE_SLOW ||
                            getChildByIndex(t).getTag() == TAG_ZOMBIE_MID || getChildByIndex(t).getTag() == TAG_ZOMBIE_BOSS ||
                            getChildByIndex(t).getTag() == TAG_ZOMBIE_KING) {

                        // The cast holds because every child with one of these tags is a Sprite;
                        // zombies are AnimatedSprite, a subclass of it.
                        if (((Sprite) getChildByIndex(t)).collidesWith(bulletSprite)) {

                            // A hit on a wall or pillar shows sparks from frames 12 to 15 of a 4
                            // by 6 sheet, 50 ms each, while scaling from 1 to 1.5 and fading over
                            // 0.7 s; the sprite is detached at 1 s.
                            if (getChildByIndex(t).getTag() == TAG_OBSTACLE) {
                                bulletSprite.detachSelf();
                                bulletArray.remove(bulletSprite);
                                final AnimatedSprite boom = getBaseActivity()
                                        .getResourceUtil().getAnimatedSprite("player/sparks.png", 4, 6);
                                boom.setPosition(bulletSprite.getX(), bulletSprite.getY());
                                boom.animate(new long[]{50, 50, 50, 50}, 12,
                                        15, false);
                                attachChild(boom);
                                boom.registerEntityModifier(new ParallelEntityModifier(
                                        new ScaleModifier(0.7f, 1f, 1.5f),
                                        new FadeOutModifier(0.7f)));

                                registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
                                    @Override
                                    public void onTimePassed(final TimerHandler pTimerHandler) {
                                        boom.detachSelf();
                                    }
                                }));
                            } else if (getChildByIndex(t).getTag() == TAG_ZOMBIE_SLOW) {

                                    // A zombie hit removes the bullet, shows a blood effect that
                                    // fades over 0.7 s and is detached at 1 s, then passes the
                                    // zombie's tag to enemyAttack.
                                    bulletSprite.detachSelf();
                                    bulletArray.remove(bulletSprite);

                                    final AnimatedSprite boom = getBaseActivity().getResourceUtil().getAnimatedSprite("zombie/effect_blood.png",
                                            2, 2);
                                    boom.setPosition(bulletSprite.getX(), bulletSprite.getY());
                                    boom.animate(100, false);
                                    attachChild(boom);
                                    boom.registerEntityModifier(new ParallelEntityModifier(
                                            new ScaleModifier(0.7f, 1f, 1.5f),
                                            new FadeOutModifier(0.7f)));

                                    registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
                                        @Override
                                        public void onTimePassed(final TimerHandler pTimerHandler) {
                                            boom.detachSelf();
                                        }
                                    }));

                                enemyAttack(getChildByIndex(t).getTag());

                            } else if (getChildByIndex(t).getTag() == TAG_ZOMBIE_MID) {
                                bulletSprite.detachSelf();
                                bulletArray.remove(bulletSprite);
                                final AnimatedSprite boom = getBaseActivity()
                                        .getResourceUtil().getAnimatedSprite("zombie/effect_blood.png",
                                                2, 2);
                                boom.setPosition(bulletSprite.getX(), bulletSprite.getY());
                                boom.animate(100,false);
                                attachChild(boom);
                                boom.registerEntityModifier(new ParallelEntityModifier(
                                        new ScaleModifier(0.7f, 1f, 1.5f),
                                        new FadeOutModifier(0.7f)));
                                registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
                                    @Override
                                    public void onTimePassed(final TimerHandler pTimerHandler) {
                                        boom.detachSelf();
                                    }
                                }));

                                enemyAttack(getChildByIndex(t).getTag());

                            } else if (getChildByIndex(t).getTag() == TAG_ZOMBIE_BOSS) {
                                bulletSprite.detachSelf();
                                bulletArray.remove(bulletSprite);
                                final AnimatedSprite boom = getBaseActivity()
                                        .getResourceUtil().getAnimatedSprite("zombie/effect_blood.png",
                                                2, 2);
                                boom.setPosition(bulletSprite.getX(), bulletSprite.getY());
                                boom.animate(100,false);
                                attachChild(boom);
                                boom.registerEntityModifier(new ParallelEntityModifier(
                                        new ScaleModifier(0.7f, 1f, 1.5f),
                                        new FadeOutModifier(0.7f)));
                                registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
                                    @Override
                                    public void onTimePassed(final TimerHandler pTimerHandler) {
                                        boom.detachSelf();
                                    }
                                }));

                                enemyAttack(getChildByIndex(t).getTag());

                            } else if (getChildByIndex(t).getTag() == TAG_ZOMBIE_KING) {
                                bulletSprite.detachSelf();
                                bulletArray.remove(bulletSprite);
                                final AnimatedSprite boom = getBaseActivity()
                                        .getResourceUtil().getAnimatedSprite("zombie/effect_blood.png",
                                                2, 2);
                                boom.setPosition(bulletSprite.getX(), bulletSprite.getY());
                                boom.animate(100,false);
                                attachChild(boom);
                                boom.registerEntityModifier(new ParallelEntityModifier(
                                        new ScaleModifier(0.7f, 1f, 1.5f),
                                        new FadeOutModifier(0.7f)));
                                registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
                                    @Override
                                    public void onTimePassed(final TimerHandler pTimerHandler) {
                                        boom.detachSelf();
                                    }
                                }));

                                enemyAttack(getChildByIndex(t).getTag());

                            }

                            // Every tagged hit removes the bullet, so it is tested against no more
                            // children.
                            break;
                        }
                    }
                }

            }
        }
    });

    /**
     * Returning false leaves every key event, including back, unhandled by this scene.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        return false;
    }

    /**
     * Returns the direction from end back to start in degrees, from 0 to 360: start (0, 0) and end
     * (100, 0) give 180, and end (0, 100) gives 270. The added 180 is why callers negate cosine
     * and sine to move toward end.
     */
    private double getAngleByTwoPosition(final float[] start, final float[] end) {
        float xDistance = end[0] - start[0];
        float yDistance = end[1] - start[1];

        // atan2 gives -180 to 180; the shift by 180 moves the range to 0 to 360 and points the
        // angle the other way.
        return Math.atan2(yDistance, xDistance) * 180 / Math.PI + 180;
    }

    /**
     * Every button plays the press sound when effects are on, then acts by its tag.
     */
    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (SPUtil.getInstance(getBaseActivity()).getSoundEffect() == 0) {
            btnPressedSound.play();
        }

        switch (pButtonSprite.getTag()) {
            case INITIAL_START:

                // Textures are reset before the new scene is built, and the new GameScene runs its
                // whole init in its constructor.
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                ActivationScene scene = new GameScene(getBaseActivity(), camera);
                getBaseActivity().getEngine().setScene(scene);
                getBaseActivity().appendScene(scene);
                break;

            case INITIAL_BACK:

                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                // The exit button from the pause menu leads here and replaces the round with a
                // SelectScene.
                ActivationScene scene02 = new SelectScene(getBaseActivity(), camera);
                getBaseActivity().getEngine().setScene(scene02);
                getBaseActivity().appendScene(scene02);
                break;

            case INITIAL_PAUSE:
                showMenu();
                break;

            case INITIAL_RESUME:

                // Clearing the flag and removing the menu are posted to the update thread, so they
                // take effect on the next engine update, while the calls below run at once.
                getBaseActivity().runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        isGameOver = false;
                        hud.unregisterTouchArea(btnExit);
                        hud.unregisterTouchArea(btnResume);
                        btnExit.detachSelf();
                        btnResume.detachSelf();
                    }
                });

                // Restarts the music loop that the pause ended, and the countdown of an infection
                // if its timer ran out during the pause.
                playBgm();
                // A timer that has not fired yet needs nothing: it fires after the resume, finds
                // isGameOver false and continues the chain.
                if (isInfection && healthHandler.isTimerCallbackTriggered()) {
                    healthHandler.reset();
                }

                break;
        }
    }

    /**
     * Pauses by setting isGameOver and adds exit and resume buttons to the HUD; resume is handled
     * in onClick.
     */
    public void showMenu() {

        // A second press while the menu is up keeps the menu that is shown.
        if (btnResume != null && btnResume.hasParent()) {
            return;
        }

        isGameOver = true;

        // Tagged INITIAL_BACK, so onClick leaves for the select scene.
        btnExit = getBaseActivity().getResourceUtil().getButtonSprite("btn/exit_btn.png",
                "btn/exit_btn_p.png");
        btnExit.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 + 40);
        btnExit.setTag(INITIAL_BACK);
        btnExit.setOnClickListener(this);
        hud.attachChild(btnExit);
        hud.registerTouchArea(btnExit);

        // Tagged INITIAL_RESUME, so onClick clears the pause and removes both buttons.
        btnResume = getBaseActivity().getResourceUtil().getButtonSprite("btn/resume_btn.png",
                "btn/resume_btn_p.png");
        btnResume.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2 - 30);
        btnResume.setTag(INITIAL_RESUME);
        btnResume.setOnClickListener(this);
        hud.attachChild(btnResume);
        hud.registerTouchArea(btnResume);

    }

}
