package com.supersonicads.sdk.listeners;

/**
 * Stand-in for the ad SDK's listener of generic function results.
 */
public interface OnGenericFunctionListener {

	void onGFSuccess();

	void onGFFail(String error);
}
