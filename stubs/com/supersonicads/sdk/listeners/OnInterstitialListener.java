/*
 * Callbacks that the publisher stub fires for interstitials.
 */
package com.supersonicads.sdk.listeners;

/**
 * Stand-in for the ad SDK's interstitial listener.
 */
public interface OnInterstitialListener {

	void onInterstitialInitSuccess();

	void onInterstitialInitFail(String error);

	void onInterstitialAvailability(boolean available);

	void onInterstitialShowSuccess();

	void onInterstitialShowFail(String error);

	void onInterstitialAdClicked();

	void onInterstitialAdClosed();

	void onISGeneric(String arg0, String arg1);
}
