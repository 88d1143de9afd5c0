package com.norravan.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.junit.Test;

public class GameSceneTest extends GameTestSupport {
	private static final float GLOCK_X = 676, GLOCK_Y = 277;

	private GameScene game;

	private Sprite base() {
		return field(game, "shotBase");
	}

	private Camera camera() {
		return activity.getEngine().getCamera();
	}

	/** Holds the stick at (x, y) of its range, -1..1 with y up, for the given time. */
	private void stick(float x, float y, double seconds) {
		touch(MotionEvent.ACTION_DOWN, 160, 120);
		touch(MotionEvent.ACTION_MOVE, 160 + 64 * x, 120 + 64 * y);
		idle(seconds);
	}

	private void release() {
		touch(MotionEvent.ACTION_UP, 160, 120);
	}

	/** Turns the player to the target with a slight push of the stick, then lets go. */
	private void aimAt(Entity target) {
		float dx = target.getX() - base().getX(), dy = target.getY() - base().getY();
		float length = (float) Math.hypot(dx, dy);
		stick(0.05f * dx / length, 0.05f * dy / length, 0.11);
		release();
	}

	/** Walks the player towards the target, a frame at a time, until it is that close or gone. */
	private void walkTo(Entity target, float distance) {
		touch(MotionEvent.ACTION_DOWN, 160, 120);
		for (int frame = 0; frame < 1200 && target.getParent() != null; frame++) {
			float dx = target.getX() - base().getX(), dy = target.getY() - base().getY();
			float length = (float) Math.hypot(dx, dy);
			if (length <= distance) {
				break;
			}
			touch(MotionEvent.ACTION_MOVE, 160 + 64 * dx / length, 120 + 64 * dy / length);
			idle(0.016);
		}
		release();
	}

	private Entity child(int tag) {
		for (int i = 0; i < game.getChildCount(); i++) {
			if (game.getChildByIndex(i).getTag() == tag) {
				return game.getChildByIndex(i);
			}
		}
		return null;
	}

	/** The newest animated effect of the scene with that many tiles (sparks 24, dead zombie 4). */
	private AnimatedSprite effect(int tiles) {
		for (int i = game.getChildCount() - 1; i >= 0; i--) {
			Entity entity = game.getChildByIndex(i);
			if (entity instanceof AnimatedSprite && entity.getTag() == 0
					&& ((AnimatedSprite) entity).getTileCount() == tiles) {
				return (AnimatedSprite) entity;
			}
		}
		return null;
	}

	@Test
	public void stickMovesAndTurnsThePlayerUntilPillarOrWall() {
		game = play(0, GLOCK_X, GLOCK_Y);
		Body body = field(game, "shotBaseBody");
		Sprite player = field(game, "player");

		stick(0, 1, 0.5);
		assertEquals(12, body.getLinearVelocity().y, 0.01);
		assertEquals(0, player.getRotation(), 0.01);
		assertTrue(base().getY() > 300);
		assertEquals(base().getY(), camera().getCenterY(), 0.01);
		idle(1.5);
		// Stopped below the pillar at (400, 720): its radius 48 and the player's 24.
		assertEquals(648, base().getY(), 12);

		stick(1, 0, 0.2);
		assertEquals(90, player.getRotation(), 0.01);
		idle(5);
		// Stopped at the inner face of the right wall, x = 1760, less the player's radius.
		assertEquals(1736, base().getX(), 12);
		// The camera's bounds end at the wall's outer face, 1840.
		assertEquals(1840 - 400, camera().getCenterX(), 0.01);

		release();
		assertEquals(0, body.getLinearVelocity().len(), 0);
	}

	@Test
	public void fireSpendsARoundAndSendsABullet() {
		game = play(0, GLOCK_X, GLOCK_Y);
		ArrayList<Sprite> bullets = field(game, "bulletArray");
		stick(0, 1, 1.6);
		release();

		// Facing up, against the pillar: the bullet hits it and leaves sparks.
		fire();
		assertEquals("9", hudText(7));
		assertEquals(1, plays("glock.mp3"));
		Sprite bullet = bullets.get(0);
		idle(0.1);
		assertNull(bullet.getParent());
		assertTrue(bullets.isEmpty());
		assertNotNull(effect(24));

		// A finger on the stick turns the player right while another fires.
		stick(1, 0, 0.15);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 224, 120, 640, 120);
		assertEquals("8", hudText(7));
		bullet = bullets.get(0);
		float x = bullet.getX(), y = bullet.getY();
		idle(0.1);
		assertEquals(100, bullet.getX() - x, 20);
		assertEquals(y, bullet.getY(), 0.5);

		// The Glock's next shot waits 0.2 s.
		touch(MotionEvent.ACTION_MOVE, 224, 120, 640, 121);
		assertEquals("8", hudText(7));
		idle(0.1);
		touch(MotionEvent.ACTION_MOVE, 224, 120, 640, 120);
		assertEquals("7", hudText(7));
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 224, 120, 640, 120);
		release();

		// Out of the view, the bullets are removed.
		idle(0.8);
		assertNull(bullet.getParent());
		assertTrue(bullets.isEmpty());
	}

	@Test
	public void emptyMagazineReloads() {
		game = play(0, GLOCK_X, GLOCK_Y);
		for (int shot = 0; shot < 10; shot++) {
			fire();
			idle(0.25);
		}
		assertEquals("0", hudText(7));
		ArrayList<Font> fonts = field(activity.getFontManager(), "fontsLoaded");
		int fontsBefore = fonts.size();
		fire();
		assertEquals("RELOAD 2 SECONDS", hudText(10));
		idle(2);
		fire();
		assertEquals(10, plays("glock.mp3"));
		idle(1.2);
		assertEquals("10", hudText(7));
		assertEquals(10, hud().getChildCount());
		// The reload text's font is unloaded with it.
		assertEquals(fontsBefore, fonts.size());
		fire();
		assertEquals("9", hudText(7));
	}

	@Test
	public void killRemovesTheZombieScoresAndBringsANewOne() {
		game = play(0, GLOCK_X, GLOCK_Y);
		Entity zombie = child(12);
		walkTo(zombie, 400);
		for (int shot = 0; shot < 10 && zombie.getParent() != null; shot++) {
			aimAt(zombie);
			fire();
			idle(0.3);
		}
		idle(0.1);
		assertNull(zombie.getParent());
		assertNotNull(effect(4));
		assertEquals("1", hudText(3));
		assertEquals(1, settings().getCurrentScore());
		assertEquals(1, settings().getHighScore());

		idle(1.5);
		assertNull(child(12));
		idle(0.5);
		assertNotNull(child(12));
		assertEquals(-960, child(12).getX(), 60);

		// Killed just before a pause, the zombie comes back within 2 s of resume.
		for (int hit = 0; hit < 6; hit++) {
			game.enemyAttack(12);
		}
		idle(0.05);
		tap(400, 60);
		idle(3);
		tap(400, 210);
		assertNull(child(12));
		idle(2);
		assertNotNull(child(12));
	}

	@Test
	public void zombieInfectsAndVaccineCures() {
		game = play(0, GLOCK_X, GLOCK_Y);
		Entity life = hud().getChildByIndex(6), warning = hud().getChildByIndex(9);
		for (int i = 0; i < 300 && life.getAlpha() == 0; i++) {
			idle(0.1);
		}
		assertEquals(1, warning.getAlpha(), 0);
		assertEquals(1, hud().getChildByIndex(5).getAlpha(), 0);
		assertEquals("9", hudText(6));
		ArrayList<Sprite> vaccines = field(game, "itemArray");
		assertEquals(1, vaccines.size());

		walkTo(vaccines.get(0), 0);
		assertTrue(vaccines.isEmpty());
		assertEquals("10", hudText(6));
		assertEquals(0, life.getAlpha(), 0);
		assertEquals(0, warning.getAlpha(), 0);

		// Infected again, with its vaccine taken away, life drops one step in 3 s.
		for (int i = 0; i < 300 && life.getAlpha() == 0; i++) {
			idle(0.1);
		}
		vaccines.clear();
		assertEquals("9", hudText(6));
		idle(3.05);
		assertEquals("8", hudText(6));

		// A pause past the next step holds life, and the countdown goes on 3 s after resume.
		tap(400, 60);
		idle(3.5);
		assertEquals("8", hudText(6));
		tap(400, 210);
		idle(3.1);
		assertEquals("7", hudText(6));
	}

	@Test
	public void pauseStopsTheGameUntilResumeAndExitLeaves() {
		game = play(0, GLOCK_X, GLOCK_Y);
		idle(1);
		int tracks = plays("zombie01.mp3") + plays("zombie02.mp3") + plays("zombie03.mp3")
				+ plays("zombie04.mp3") + plays("zombie05.mp3");
		tap(400, 60);
		assertEquals(12, hud().getChildCount());
		Entity zombie = child(15);
		float zombieY = zombie.getY(), baseX = base().getX();
		stick(1, 0, 1);
		release();
		fire();
		assertEquals(zombieY, zombie.getY(), 0.5);
		assertEquals(baseX, base().getX(), 0.5);
		assertEquals("10", hudText(7));

		tap(400, 210);
		assertEquals(10, hud().getChildCount());
		assertEquals(tracks + 1, plays("zombie01.mp3") + plays("zombie02.mp3") + plays("zombie03.mp3")
				+ plays("zombie04.mp3") + plays("zombie05.mp3"));
		idle(1);
		assertTrue(zombie.getY() < zombieY - 50);
		fire();
		assertEquals("9", hudText(7));

		tap(400, 60);
		tap(400, 280);
		assertEquals(SelectScene.class, scene().getClass());
		assertFalse(game == scene());
	}
	@Test
	public void eachGunHasItsMagazineIntervalDamageAndReload() {
		float[][] guns = { { GLOCK_X, GLOCK_Y }, { 190, 130 }, { 330, 290 }, { 540, 125 } };
		int[] magazines = { 10, 16, 30, 40 }, damages = { 1, 2, 3, 6 }, reloads = { 2, 3, 4, 4 };
		double[] intervals = { 0.2, 0.3, 0.1, 0.1 };
		for (int gun = 0; gun < 4; gun++) {
			game = play(300, guns[gun][0], guns[gun][1]);
			int magazine = magazines[gun];
			assertEquals("" + magazine, hudText(7));
			fire();
			idle(intervals[gun] - 0.05);
			fire();
			assertEquals("" + (magazine - 1), hudText(7));
			idle(0.1);
			fire();
			assertEquals("" + (magazine - 2), hudText(7));

			game.enemyAttack(12);
			assertEquals(6 - damages[gun], (int) field(game, "slowZombieLife"));

			for (int shot = 2; shot < magazine; shot++) {
				idle(intervals[gun] + 0.02);
				fire();
			}
			assertEquals("0", hudText(7));
			idle(intervals[gun] + 0.02);
			fire();
			// A second of the text, the gun's delay, then 0.1 s.
			idle(1 + reloads[gun] + 0.05);
			assertEquals("0", hudText(7));
			idle(0.1);
			assertEquals("" + magazine, hudText(7));
		}
	}
}
