package com.supersonic;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part: calls the plugin as a Unity script would, with the appKey, userId,
 * extraParams (a JSON string) and debugMode system properties, and prints what reached the ad SDK
 * and the game.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		// An unset appKey or userId becomes "", so each unit then reports its empty-key failure.
		// An unset extraParams stays null.
		String appKey = System.getProperty("appKey", "");
		String userId = System.getProperty("userId", "");
		String extraParams = System.getProperty("extraParams");
		// Prints every log line, SDK calls and game messages alike, to standard output.
		ShadowLog.stream = System.out;
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

		// Integer.getInteger gives 0 when debugMode is unset or not a number. Above 0, the test
		// publisher is built.
		SupersonicPlugin plugin = SupersonicPlugin.getInstance(Integer.getInteger("debugMode", 0));
		SupersonicPlugin.reportAppStarted();
		plugin.onResume();
		plugin.initRewardedVideo(appKey, userId, extraParams);
		plugin.showRewardedVideo();
		plugin.initInterstitial(appKey, userId, extraParams);
		plugin.showInterstitial();
		plugin.showOfferWall(appKey, userId, extraParams);
		plugin.getOfferWallCredits(appKey, userId);
		plugin.onPause();
		plugin.release();
	}
}
