package com.supersonicads.sdk;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's factory: it hands out the stand-in publisher and advertiser.
 */
public class SSAFactory {

	public static SSAPublisher getPublisherInstance(Activity activity) {
		return new SSAPublisher(activity, 0);
	}

	public static SSAPublisher getPublisherTestInstance(Activity activity, int debugMode) {
		return new SSAPublisher(activity, debugMode);
	}

	public static SSAAdvertiser getAdvertiserInstance() {
		return new SSAAdvertiser();
	}
}
