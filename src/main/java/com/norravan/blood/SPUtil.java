/*
 * Keeps scores, sound, music and vibration switches, chosen item indexes, stage points and one
 * stage's best time as int values in one private SharedPreferences file. A single lazily built
 * instance holds the preferences and one reusable editor in static fields. Each getter reads one
 * key with 0 as the default. Each setter puts one key and commits at once.
 */
package com.norravan.blood;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	/**
	 * Set only in the private constructor, which getInstance runs only while instance is null.
	 */
	private static SPUtil instance;
	/**
	 * One editor serves every setter, so each putInt is followed by its own commit to write that
	 * single change.
	 */
	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;

	/**
	 * Synchronized so that two first calls cannot both see null and build two instances. The
	 * context from the first call is the one used to open the file.
	 */
	public static synchronized SPUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SPUtil(context);
		}
		return instance;
	}

	private SPUtil(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		settings = context.getSharedPreferences("shared_preference_1.0", 0);
		editor = settings.edit();
	}

	public int getCurrentScore() {
		// Reads key currentKill; getHighScore reads the separate key kill.
		return settings.getInt("currentKill", 0);
	}

	public void setCurrentScore(int value) {
		editor.putInt("currentKill", value);
		// commit writes to storage synchronously, so the value is persisted before the setter
		// returns.
		editor.commit();
	}

	public int getHighScore() {
		return settings.getInt("kill", 0);
	}

	public void setHighScore(int value) {
		editor.putInt("kill", value);
		editor.commit();
	}

	public int getSoundEffect() {
		// The scenes play effects only when this reads 0, so a fresh install with no stored value
		// has sound on.
		return settings.getInt("soundeffect", 0);
	}

	public void setSoundEffect(int value) {
		editor.putInt("soundeffect", value);
		editor.commit();
	}
	
	public int getShotSound() {
		return settings.getInt("shotsound", 0);
	}

	public void setShotSound(int value) {
		editor.putInt("shotsound", value);
		editor.commit();
	}
	
	public int getVibEffect() {
		return settings.getInt("vibeffect", 0);
	}

	public void setVibEffect(int value) {
		editor.putInt("vibeffect", value);
		editor.commit();
	}

	public int getBgmPoint() {
		return settings.getInt("bgmPoint", 0);
	}

	public void setBgmPoint(int value) {
		editor.putInt("bgmPoint", value);
		editor.commit();
	}
	
	public int getColorPoint() {
		return settings.getInt("colorPoint", 0);
	}

	public void setColorPoint(int value) {
		editor.putInt("colorPoint", value);
		editor.commit();
	}	

	public int getBulletPoint() {
		return settings.getInt("bulletPoint", 0);
	}

	public void setBulletPoint(int value) {
		editor.putInt("bulletPoint", value);
		editor.commit();
	}	
	
	public int getGunPoint() {
		return settings.getInt("gunPoint", 0);
	}

	public void setGunPoint(int value) {
		// SelectScene stores 0 to 3 here, one per gun button; the default 0 matches the first gun,
		// which is always shown.
		editor.putInt("gunPoint", value);
		editor.commit();
	}	

	/** Stage 1 Time Record *********************************************************/
	public int getTimeSss01() {
		// The stage 1 best time is split over three int keys, so recording one time takes all
		// three setters.
		return settings.getInt("bestTimeSss01", 0);
	}

	public void setTimeSss01(int value) {
		editor.putInt("bestTimeSss01", value);
		editor.commit();
	}
	
	public int getTimeSec01() {
		return settings.getInt("bestTimeSec01", 0);
	}

	public void setTimeSec01(int value) {
		editor.putInt("bestTimeSec01", value);
		editor.commit();
	}
	
	public int getTimeMin01() {
		return settings.getInt("bestTimeMin01", 0);
	}

	public void setTimeMin01(int value) {
		editor.putInt("bestTimeMin01", value);
		editor.commit();
	}
	/********************************************************** Stage 1 Time Record */

	/** Stage 1 Point *********************************************************/
	public int getStage01Point() {
		// Stages 1 to 4 each use their own key, stage01 to stage04, and read 0 until set.
		return settings.getInt("stage01", 0);
	}

	public void setStage01Point(int value) {
		editor.putInt("stage01", value);
		editor.commit();
	}
	/********************************************************** Stage 1 Point */
	/** Stage 2 Point *********************************************************/
	public int getStage02Point() {
		return settings.getInt("stage02", 0);
	}

	public void setStage02Point(int value) {
		editor.putInt("stage02", value);
		editor.commit();
	}
	/********************************************************** Stage 2 Point */
	/** Stage 3 Point *********************************************************/
	public int getStage03Point() {
		return settings.getInt("stage03", 0);
	}

	public void setStage03Point(int value) {
		editor.putInt("stage03", value);
		editor.commit();
	}
	/********************************************************** Stage 3 Point */
	/** Stage 4 Point *********************************************************/
	public int getStage04Point() {
		return settings.getInt("stage04", 0);
	}

	public void setStage04Point(int value) {
		editor.putInt("stage04", value);
		editor.commit();
	}
	/********************************************************** Stage 4 Point */
}
