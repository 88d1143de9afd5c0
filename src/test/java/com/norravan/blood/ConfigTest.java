package com.norravan.blood;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigTest extends GameTestSupport {

	private void openSettings() {
		tap(400, 60);
		assertEquals(ConfigScene.class, scene().getClass());
	}

	private int zombieTracks() {
		int plays = 0;
		for (int i = 1; i <= 5; i++) {
			plays += plays("zombie0" + i + ".mp3");
		}
		return plays;
	}

	/** From the title into a game with the Glock, emptying the magazine and reloading. */
	private void playAndShoot() {
		enterGame(676, 277);
		for (int shot = 0; shot <= 10; shot++) {
			fire();
			idle(0.25);
		}
		idle(3.5);
	}

	@Test
	public void settingsButtonShowsBothOnAndBackReturnsToTitle() {
		start();
		idle(5.1);
		openSettings();
		assertEquals("ON", hudText(2));
		assertEquals("ON", hudText(4));
		tap(80, 40);
		assertEquals(TitleScene.class, scene().getClass());
	}

	/** Pause, exit, back to the title and into the settings again. */
	private void leaveGameForSettings() {
		tap(400, 60);
		tap(400, 280);
		tap(80, 40);
		openSettings();
	}

	@Test
	public void soundEffectsOffSilenceTapsShotsAndReloads() {
		start();
		idle(5.1);
		openSettings();
		tap(320, 300);
		assertEquals("OFF", hudText(2));
		assertEquals(1, settings().getSoundEffect());
		// The taps on settings and on the switch itself, while effects were on.
		assertEquals(2, plays("reload.mp3"));
		tap(80, 40);
		playAndShoot();
		leaveGameForSettings();
		assertEquals(2, plays("reload.mp3"));
		assertEquals(0, plays("glock.mp3"));

		tap(320, 300);
		assertEquals("ON", hudText(2));
		tap(80, 40);
		playAndShoot();
		// Back, start, Glock and GO, then the reload.
		assertEquals(2 + 4 + 1, plays("reload.mp3"));
		assertEquals(10, plays("glock.mp3"));
	}

	@Test
	public void musicOffSilencesTracksAndHeartbeat() {
		start();
		idle(5.1);
		openSettings();
		tap(320, 200);
		assertEquals("OFF", hudText(4));
		assertEquals(1, settings().getBgmPoint());
		int titleTrack = zombieTracks();
		tap(80, 40);
		idle(8);
		playAndShoot();
		leaveGameForSettings();
		assertEquals(titleTrack, zombieTracks() + plays("short_wind.mp3") + plays("heartbeat_fast.mp3"));

		tap(320, 200);
		assertEquals("ON", hudText(4));
		tap(80, 40);
		idle(8);
		// The title's track at once and every 4 s.
		assertEquals(titleTrack + 3, zombieTracks());
		playAndShoot();
		assertEquals(1, plays("short_wind.mp3"));
		// The game's track at once and 4 s later, the heartbeat every second.
		assertEquals(titleTrack + 3 + 2, zombieTracks());
		assertEquals(6, plays("heartbeat_fast.mp3"));
	}

	@Test
	public void shownSettingsAreTheStoredOnes() throws Exception {
		start();
		idle(5.1);
		openSettings();
		tap(320, 300);
		tap(320, 200);
		tap(80, 40);
		openSettings();
		assertEquals("OFF", hudText(2));
		assertEquals("OFF", hudText(4));

		controller.pause().stop().destroy();
		forgetSingletons();
		start();
		idle(5.1);
		openSettings();
		assertEquals("OFF", hudText(2));
		assertEquals("OFF", hudText(4));
	}
}
