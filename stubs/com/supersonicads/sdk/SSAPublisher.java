/*
 * Answers each listener at once, before the call returns, from fixed numbers: videos credit 5 and
 * then 10 and then report no more offers, each interstitial init makes one ad available, and each
 * offerwall show adds 20 credits, which getOfferWallCredits reports once as the difference from
 * its last report.
 */
package com.supersonicads.sdk;

import android.app.Activity;
import android.util.Log;

import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnInterstitialListener;
import com.supersonicads.sdk.listeners.OnOfferWallListener;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the ad SDK's publisher: it serves no ads. It logs each call with its arguments and
 * answers through the listener it was handed, from a short fixed list of rewarded videos, one
 * interstitial per init and one offerwall offer per show.
 */
public class SSAPublisher {

	public static final String TAG = "SSAPublisher";
	private static final int[] VIDEO_CREDITS = { 5, 10 };
	private static final int OFFER_CREDITS = 20;

	private final int debugMode;
	private OnRewardedVideoListener rewardedVideoListener;
	private OnInterstitialListener interstitialListener;
	private int nextVideo;
	private boolean interstitialAvailable;
	private int offerWallCredits;
	private int reportedOfferWallCredits;

	SSAPublisher(Activity activity, int debugMode) {
		this.debugMode = debugMode;
		log(debugMode > 0 ? "getPublisherTestInstance" : "getPublisherInstance", activity, this.debugMode);
	}

	static void log(String call, Object... args) {
		Log.i(TAG, call + " " + Arrays.toString(args));
	}

	private static String missingKey(String appKey, String userId) {
		if (appKey == null || appKey.length() == 0) {
			return "appKey is empty";
		}
		return userId == null || userId.length() == 0 ? "userId is empty" : null;
	}

	public void onResume(Activity activity) {
		log("onResume", activity);
	}

	public void onPause(Activity activity) {
		log("onPause", activity);
	}

	public void release(Activity activity) {
		log("release", activity);
	}

	public void initRewardedVideo(String appKey, String userId, Map<String, String> extraParams,
			OnRewardedVideoListener listener) {
		log("initRewardedVideo", appKey, userId, extraParams);
		String error = missingKey(appKey, userId);
		if (error != null) {
			listener.onRVInitFail(error);
			return;
		}
		rewardedVideoListener = listener;
		nextVideo = 0;
		int total = 0;
		for (int credits : VIDEO_CREDITS) {
			total += credits;
		}
		listener.onRVInitSuccess(new AdUnitsReady(VIDEO_CREDITS.length, total, VIDEO_CREDITS[0]));
	}

	public void showRewardedVideo() {
		log("showRewardedVideo");
		if (rewardedVideoListener == null) {
			return;
		}
		if (nextVideo < VIDEO_CREDITS.length) {
			rewardedVideoListener.onRVAdCredited(VIDEO_CREDITS[nextVideo++]);
			rewardedVideoListener.onRVAdClosed();
		}
		if (nextVideo == VIDEO_CREDITS.length) {
			rewardedVideoListener.onRVNoMoreOffers();
		}
	}

	public void initInterstitial(String appKey, String userId, Map<String, String> extraParams,
			OnInterstitialListener listener) {
		log("initInterstitial", appKey, userId, extraParams);
		String error = missingKey(appKey, userId);
		if (error != null) {
			listener.onInterstitialInitFail(error);
			return;
		}
		interstitialListener = listener;
		interstitialAvailable = true;
		listener.onInterstitialInitSuccess();
		listener.onInterstitialAvailability(true);
	}

	public void showInterstitial() {
		log("showInterstitial");
		if (interstitialListener == null) {
			return;
		}
		if (interstitialAvailable) {
			showInterstitialAd();
		}
		else {
			interstitialListener.onInterstitialShowFail("no interstitial is available");
		}
	}

	public void forceShowInterstitial() {
		log("forceShowInterstitial");
		if (interstitialListener != null) {
			showInterstitialAd();
		}
	}

	private void showInterstitialAd() {
		interstitialAvailable = false;
		interstitialListener.onInterstitialShowSuccess();
		interstitialListener.onInterstitialAdClosed();
	}

	public void showOfferWall(String appKey, String userId, Map<String, String> extraParams,
			OnOfferWallListener listener) {
		log("showOfferWall", appKey, userId, extraParams);
		String error = missingKey(appKey, userId);
		if (error != null) {
			listener.onOWShowFail(error);
			return;
		}
		listener.onOWShowSuccess();
		offerWallCredits += OFFER_CREDITS;
		listener.onOWAdClosed();
	}

	public void getOfferWallCredits(String appKey, String userId, OnOfferWallListener listener) {
		log("getOfferWallCredits", appKey, userId);
		String error = missingKey(appKey, userId);
		if (error != null) {
			listener.onGetOWCreditsFailed(error);
			return;
		}
		int credits = offerWallCredits - reportedOfferWallCredits;
		reportedOfferWallCredits = offerWallCredits;
		listener.onOWAdCredited(credits, offerWallCredits, false);
	}
}
