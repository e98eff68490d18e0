package com.supersonicads.sdk;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's advertiser side: it logs the report it gets.
 */
public class SSAAdvertiser {

	public void reportAppStarted(Activity activity) {
		SSAPublisher.log("reportAppStarted", activity);
	}
}
