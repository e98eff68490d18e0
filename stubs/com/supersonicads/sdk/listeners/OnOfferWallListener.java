/*
 * Callbacks that the publisher stub fires for offerwalls.
 */
package com.supersonicads.sdk.listeners;

/**
 * Stand-in for the ad SDK's offerwall listener.
 */
public interface OnOfferWallListener {

	void onOWShowSuccess();

	void onOWShowFail(String errorCode);

	boolean onOWAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

	void onGetOWCreditsFailed(String errorCode);

	void onOWAdClosed();

	void onOWGeneric(String arg0, String arg1);
}
