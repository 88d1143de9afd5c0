package com.norravan.blood;

import static org.junit.Assert.assertEquals;

import org.andengine.entity.Entity;
import org.junit.Test;

public class GameOverTest extends GameTestSupport {

	@Test
	public void infectionRunsOutIntoGameOverWithThisGamesKills() {
		start();
		// An earlier game's kills.
		settings().setCurrentScore(5);
		settings().setHighScore(7);
		idle(5.1);
		enterGame(676, 277);
		Entity life = hud().getChildByIndex(6);
		for (int i = 0; i < 300 && life.getAlpha() == 0; i++) {
			idle(0.1);
		}
		assertEquals("9", hudText(6));
		idle(26.8);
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
