package com.norravan.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.Entity;
import org.junit.Test;

public class GameOverTest extends GameTestSupport {

	/**
	 * A game after one with 5 kills, waited out 26.8 s from the first infection. False when zombies
	 * pushed the player onto the vaccine meanwhile (life went up), which is not leaving it alone.
	 */
	private boolean infectedAndLeftAlone() {
		start();
		settings().setCurrentScore(5);
		settings().setHighScore(7);
		idle(5.1);
		enterGame(676, 277);
		Entity life = hud().getChildByIndex(6);
		for (int i = 0; i < 300 && life.getAlpha() == 0; i++) {
			idle(0.1);
		}
		assertEquals("9", hudText(6));
		for (int tenth = 0, last = 9; tenth < 268; tenth++, last = Integer.parseInt(hudText(6))) {
			idle(0.1);
			if (Integer.parseInt(hudText(6)) > last) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void infectionRunsOutIntoGameOverWithThisGamesKills() {
		for (int game = 1; !infectedAndLeftAlone(); game++) {
			assertTrue(game < 5);
		}
		assertEquals("1", hudText(6));
		idle(0.3);
		assertEquals("0", hudText(6));
		assertEquals(1, plays("gameover.mp3"));
		assertEquals(GameScene.class, scene().getClass());
		idle(1);
		assertEquals(GameOverScene.class, scene().getClass());
		assertEquals("KILL 0", hudText(1));
		assertEquals("BEST 7", hudText(2));
	}

	@Test
	public void retryPlaysTheSameGunAgainAndBackOpensGunSelection() {
		start();
		settings().setHighScore(50);
		idle(5.1);
		enterGame(190, 130).showGameOver();
		idle(1.1);
		tap(720, 40);
		assertEquals(GameScene.class, scene().getClass());
		// The Eagle's magazine.
		assertEquals("16", hudText(7));

		((GameScene) scene()).showGameOver();
		idle(1.1);
		tap(80, 40);
		assertEquals(SelectScene.class, scene().getClass());
	}
}
