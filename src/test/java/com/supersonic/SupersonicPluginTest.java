/*
 * Robolectric tests that drive the SupersonicPlugin singleton and watch two log channels through
 * ShadowLog: lines under SSAPublisher.TAG record each call that reached the stub ad SDK, and lines
 * under UnityPlayer.TAG record each message sent to the game as "SupersonicEvents.<method>:
 * <message>". setUp clears the plugin's static state and installs a fresh activity, so each test
 * starts by calling getInstance and then compares the logged lines in order.
 */
package com.supersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.supersonicads.sdk.SSAPublisher;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SupersonicPluginTest {

	/**
	 * The activity's toString is part of every expected SDK log line, because the stub logs its
	 * arguments with Arrays.toString.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The plugin's singleton and credit total are static and outlive a test.
		for (String name : new String[] { "_instance", "totalCredits" }) {
			// The names must match the plugin's declared fields, or getDeclaredField throws
			// NoSuchFieldException and every test fails in setUp.
			Field field = SupersonicPlugin.class.getDeclaredField(name);
			field.setAccessible(true);
			// totalCredits is reset too, because a total left over from an earlier test would
			// change which offerwall credit events are sent.
			field.set(null, name.equals("totalCredits") ? (Object) 0 : null);
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The plugin hands this activity to the SDK, so it must be set before the first
		// getInstance call.
		UnityPlayer.currentActivity = activity;
	}

	/**
	 * Returns the message texts for one tag in logging order, so a ShadowLog.clear() call earlier
	 * in a test leaves out everything logged before it.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> sdkCalls() {
		return logs(SSAPublisher.TAG);
	}

	private static List<String> gameEvents() {
		return logs(UnityPlayer.TAG);
	}

	/**
	 * Parses the text after the first ": " as JSON; for example,
	 * "SupersonicEvents.onRVInitSuccess: {...}" gives the object in braces, and a message without
	 * JSON throws.
	 */
	private static JSONObject payload(String event) throws Exception {
		return new JSONObject(event.substring(event.indexOf(": ") + 2));
	}

	@Test
	public void getInstanceBuildsOnePublisherAndReusesIt() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		// A second call with a different debug mode gives the same object and does not build
		// another publisher, so only one SDK line is logged.
		assertSame(plugin, SupersonicPlugin.getInstance(3));
		assertEquals(Arrays.asList("getPublisherInstance [" + activity + ", 0]"), sdkCalls());
	}

	@Test
	public void releaseOnceThenRebuildWithTheNewDebugMode() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance(2);
		plugin.release();
		// A second release adds no SDK line, and getInstance(4) on the same object builds a new
		// test publisher with mode 4.
		plugin.release();
		assertSame(plugin, SupersonicPlugin.getInstance(4));
		assertEquals(Arrays.asList("getPublisherTestInstance [" + activity + ", 2]", "release [" + activity + "]",
				"getPublisherTestInstance [" + activity + ", 4]"), sdkCalls());
	}

	@Test
	public void lifecycleAndAppStartReachTheSdkWithTheActivity() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		// Drops the getPublisherInstance line so that only the lifecycle calls are compared.
		ShadowLog.clear();
		plugin.onResume();
		plugin.onPause();
		SupersonicPlugin.reportAppStarted();
		assertEquals(Arrays.asList("onResume [" + activity + "]", "onPause [" + activity + "]",
				"reportAppStarted [" + activity + "]"), sdkCalls());
	}

	@Test
	public void rewardedVideoInitAndShow() throws Exception {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		ShadowLog.clear();
		plugin.initRewardedVideo("key", "user", "{\"level\":5}");
		List<String> calls = sdkCalls();
		// extraParams arrives as a Map whose toString holds level=5 and the added
		// SDKPluginType=Unity; the regex accepts them in either order.
		assertTrue(calls.get(0), calls.get(0).matches("initRewardedVideo \\[key, user, \\{.*level=5.*\\}\\]"));
		assertTrue(calls.get(0), calls.get(0).contains("SDKPluginType=Unity"));
		JSONObject ready = payload(gameEvents().get(0));
		// The stub offers videos worth 5 and 10: 2 units, 15 credits in all, 5 for the first.
		assertEquals(2, ready.getInt("numOfAdUnits"));
		assertEquals(15, ready.getInt("totalNumberCredits"));
		assertEquals(5, ready.getInt("firstCampaignCredits"));

		ShadowLog.clear();
		plugin.showRewardedVideo();
		plugin.showRewardedVideo();
		// The second show hands out the last video, so it also gives onRVNoMoreOffers.
		assertEquals(Arrays.asList("SupersonicEvents.onRVAdCredited: 5", "SupersonicEvents.onRVDidClose: ",
				"SupersonicEvents.onRVAdCredited: 10", "SupersonicEvents.onRVDidClose: ",
				"SupersonicEvents.onRVNoMoreOffers: "), gameEvents());
	}

	@Test
	public void interstitialInitShowAndForceShow() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.initInterstitial("key", "user", null);
		plugin.showInterstitial();
		// The first show uses up the one ad made available by init, so the second fails, while
		// forceShowInterstitial shows one anyway.
		plugin.showInterstitial();
		plugin.forceShowInterstitial();
		assertEquals(Arrays.asList("SupersonicEvents.onISInitSuccess: ", "SupersonicEvents.onISAvailability: true",
				"SupersonicEvents.onISShowSuccess: ", "SupersonicEvents.onISDidClose: ",
				"SupersonicEvents.onISShowFail: no interstitial is available",
				"SupersonicEvents.onISShowSuccess: ", "SupersonicEvents.onISDidClose: "), gameEvents());
	}

	@Test
	public void offerWallShow() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.showOfferWall("key", "user", null);
		// An empty appKey is reported through onOWShowFail with the stub's text instead of opening
		// the wall.
		plugin.showOfferWall("", "user", null);
		assertEquals(Arrays.asList("SupersonicEvents.onOWShowSuccess: ", "SupersonicEvents.onOWDidClose: ",
				"SupersonicEvents.onOWShowFail: appKey is empty"), gameEvents());
	}

	@Test
	public void offerWallCreditsAreSentOnlyWhenTheTotalChanges() throws Exception {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		// Before any show the total stays at 0, the same as the reset value.
		plugin.getOfferWallCredits("key", "user");
		plugin.showOfferWall("key", "user", null);
		ShadowLog.clear();
		// The show added 20, so this call reports 20 new credits and a total of 20; the next call
		// finds the total unchanged and sends nothing, leaving one event.
		plugin.getOfferWallCredits("key", "user");
		plugin.getOfferWallCredits("key", "user");
		List<String> events = gameEvents();
		assertEquals(1, events.size());
		JSONObject credited = payload(events.get(0));
		assertEquals(20, credited.getInt("credits"));
		assertEquals(20, credited.getInt("totalCredits"));
		assertEquals(false, credited.getBoolean("totalCreditsFlag"));
	}

	@Test
	public void emptyAppKeyOrUserIdFailsEachUnit() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.initRewardedVideo("", "user", null);
		plugin.initInterstitial("key", "", null);
		// appKey is checked before userId, and a null userId counts as empty.
		plugin.getOfferWallCredits("key", null);
		assertEquals(Arrays.asList("SupersonicEvents.onRVInitFail: appKey is empty",
				"SupersonicEvents.onISInitFail: userId is empty",
				"SupersonicEvents.onGetOWCreditsFailed: userId is empty"), gameEvents());
	}

	@Test
	public void sdkOnlyCallbacksReachTheGame() throws Exception {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		plugin.onRVGeneric("a", "b");
		plugin.onISGeneric("c", "d");
		plugin.onOWGeneric("e", "f");
		plugin.onGFSuccess();
		plugin.onGFFail("broken");
		plugin.onInterstitialAdClicked();
		List<String> events = gameEvents();
		// Generic callbacks reach the game as JSON with arg0 and arg1, while the onGF and click
		// callbacks send plain text.
		assertEquals("b", payload(events.get(0)).getString("arg1"));
		assertTrue(events.get(1), events.get(1).startsWith("SupersonicEvents.onISGeneric: "));
		assertEquals("c", payload(events.get(1)).getString("arg0"));
		assertEquals("e", payload(events.get(2)).getString("arg0"));
		assertEquals(Arrays.asList("SupersonicEvents.onGFSuccess: ", "SupersonicEvents.onGFFail: broken",
				"SupersonicEvents.onISAdClicked: "), events.subList(3, 6));
	}

	@Test
	public void deliveryRules() {
		SupersonicPlugin plugin = SupersonicPlugin.getInstance();
		// A null error gives an empty message after ": ".
		plugin.onRVInitFail(null);
		for (String json : new String[] { null, "", "{not json" }) {
			// null, empty and malformed JSON each leave only SDKPluginType=Unity in the params,
			// with no exception.
			plugin.initInterstitial("key", "user", json);
		}
		UnityPlayer.currentActivity = null;
		// This must not throw when no activity is set.
		plugin.onRVAdClosed();
		assertEquals("SupersonicEvents.onRVInitFail: ", gameEvents().get(0));
		// Index 0 is the getPublisherInstance line, followed by the three initInterstitial lines.
		for (String call : sdkCalls().subList(1, 4)) {
			assertEquals("initInterstitial [key, user, {SDKPluginType=Unity}]", call);
		}
		// A JSON number comes back as its string form, so 5 becomes "5".
		assertEquals("5", SupersonicHelper.getExtraParamsFromJson("{\"level\":5}").get("level"));
	}
}
