/*
 * Checks the launcher's first screens. The splash's indicator animates within 0.2 seconds, the
 * splash is still up at 4.9 seconds, and the title scene has replaced it by 5.1 seconds.
 */
package com.norravan.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

/** Also the README's start: it prints the screens that the launcher activity shows. */
public class StartTest extends GameTestSupport {

	@Test
	public void splashSpinsThenTitleShows() {
		start();
		System.out.println("screen: " + scene().getClass().getSimpleName());
		assertEquals(SplashScene.class, scene().getClass());
		// The indicator is the HUD's second child.
		AnimatedSprite indicator = (AnimatedSprite) hud().getChildByIndex(1);
		int tile = indicator.getCurrentTileIndex();
		idle(0.2);
		assertNotEquals(tile, indicator.getCurrentTileIndex());
		// This brings the total to 4.9 seconds, which is still before the title scene appears.
		idle(4.7);
		assertEquals(SplashScene.class, scene().getClass());
		idle(0.2);
		System.out.println("screen: " + scene().getClass().getSimpleName());
		assertEquals(TitleScene.class, scene().getClass());
	}
}
