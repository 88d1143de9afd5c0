/*
 * Drives the game through its menus with the GameTestSupport helpers, checking the scene class,
 * sound play counts, HUD child counts and stored settings after taps, idle time and key events.
 * Each test calls start() first. Most tests then idle 5.1 seconds, which StartTest shows is just
 * past the splash, so the title scene is up before the first tap.
 */
package com.norravan.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

public class MenuTest extends GameTestSupport {

	private int titleTracks() {
		return plays("zombie01.mp3") + plays("zombie02.mp3");
	}

	@Test
	public void titleOpensSettingsAndGunSelectionWithSounds() {
		start();
		idle(5.1);
		assertEquals(1, titleTracks());
		// After 13.1 seconds in all, the two title tracks together have been played three times.
		idle(8);
		assertEquals(3, titleTracks());

		tap(400, 60);
		assertEquals(ConfigScene.class, scene().getClass());
		// Each menu tap plays reload once, so the back tap and the gun-selection tap bring the
		// count to three.
		assertEquals(1, plays("reload.mp3"));
		tap(80, 40);
		tap(400, 120);
		assertEquals(SelectScene.class, scene().getClass());
		assertEquals(3, plays("reload.mp3"));
	}

	@Test
	public void gunSelectionOffersGunsByHighScore() {
		// Each threshold is tested from both sides: 49 gives one gun and 50 gives two, 149 and 150
		// step from two to three, and 299 and 300 step from three to four.
		int[][] gunsByScore = { { 49, 1 }, { 50, 2 }, { 149, 2 }, { 150, 3 }, { 299, 3 }, { 300, 4 } };
		for (int[] scoreAndGuns : gunsByScore) {
			start();
			settings().setHighScore(scoreAndGuns[0]);
			idle(5.1);
			tap(400, 120);
			// The background, GO, back and the centre sprite, besides the guns.
			assertEquals("high score " + scoreAndGuns[0], scoreAndGuns[1] + 4, hud().getChildCount());
		}
	}

	@Test
	public void touchedGunIsStoredShownAndPlayed() {
		start();
		settings().setHighScore(300);
		idle(5.1);
		tap(400, 120);
		tap(80, 40);
		assertEquals(TitleScene.class, scene().getClass());
		tap(400, 120);

		// With four guns the HUD holds eight children, and the centre sprite is the last of them.
		AnimatedSprite centre = (AnimatedSprite) hud().getChildByIndex(7);
		assertEquals(0, centre.getAlpha(), 0);
		float[][] guns = { { 676, 277 }, { 190, 130 }, { 330, 290 }, { 540, 125 } };
		for (int gun = 3; gun >= 0; gun--) {
			tap(guns[gun][0], guns[gun][1]);
			assertEquals(gun, settings().getGunPoint());
			assertEquals(gun, centre.getCurrentTileIndex());
			assertEquals(1, centre.getAlpha(), 0);
		}
		// Selects gun 2 again before GO.
		tap(330, 290);
		tap(720, 40);
		assertEquals(GameScene.class, scene().getClass());
		// The AK47's magazine.
		assertEquals("30", hudText(7));
	}

	@Test
	public void backKeyLeavesTheGame() {
		start();
		idle(5.1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storedSettingsAndScoresOutliveARestart() throws Exception {
		start();
		settings().setHighScore(150);
		settings().setSoundEffect(1);
		// Tears the activity down and drops the singletons, so the next start can only get these
		// values back from storage.
		controller.pause().stop().destroy();
		forgetSingletons();

		start();
		assertEquals(150, settings().getHighScore());
		assertEquals(1, settings().getSoundEffect());
		idle(5.1);
		tap(400, 120);
		// A high score of 150 gives three guns, plus the four other HUD children.
		assertEquals(3 + 4, hud().getChildCount());
		// A stored sound-effect setting of 1 keeps the reload sound from playing.
		assertEquals(0, plays("reload.mp3"));
	}
}
