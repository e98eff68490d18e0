package com.supersonicads.sdk.listeners;

import com.supersonicads.sdk.data.AdUnitsReady;

/**
 * Stand-in for the ad SDK's rewarded video listener.
 */
public interface OnRewardedVideoListener {

	void onRVInitSuccess(AdUnitsReady adUnitsReady);

	void onRVInitFail(String errorCode);

	void onRVNoMoreOffers();

	void onRVAdCredited(int amount);

	void onRVAdClosed();

	void onRVGeneric(String arg0, String arg1);
}
