/*
 * A lazily created singleton connects Unity calls to one SDK publisher object and relays the SDK's
 * callbacks back to a Unity game object as named messages. Every public call reaches the publisher
 * through getPublisherInstance, which builds a new one after release. The init calls run on the UI
 * thread and pass this object as the listener, so the matching callbacks return here. Each
 * callback builds a string payload, using JSON where there are several values, and hands it to
 * SupersonicUnityManager.sendUnityEvent.
 */
package com.supersonic;

import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnGenericFunctionListener;
import com.supersonicads.sdk.listeners.OnInterstitialListener;
import com.supersonicads.sdk.listeners.OnOfferWallListener;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SupersonicPlugin implements 
									OnGenericFunctionListener, 
									OnInterstitialListener, 
									OnRewardedVideoListener, 
									OnOfferWallListener {
		
	protected static final String TAG = "Supersonic Unity Plugin";
	private SSAPublisher publisher;
	/**
	 * Set by release and cleared whenever getPublisherInstance builds a new publisher; getInstance
	 * checks it to decide whether to rebuild.
	 */
	private Boolean didRelease = false;
	/**
	 * Above zero selects the test publisher. It is only updated when getInstance creates or
	 * rebuilds the publisher, so a different value passed to a live instance is ignored.
	 */
	private static int debugMode = 0;
	private static SupersonicPlugin _instance;
	private static final String SUPERSONIC_EVENT_GAMEOBJECT = "SupersonicEvents";
	
	/**
	 * Last offer-wall total forwarded to Unity. Because it starts at 0, a first credit callback
	 * that reports a total of 0 sends no event.
	 */
	private static int totalCredits = 0;
	
	public static SupersonicPlugin getInstance() {
		return getInstance(0);
	}
		
	/**
	 * Example: getInstance() followed by getInstance(2) with no release in between keeps the
	 * mode-0 publisher. Only after release() does the second call switch to a test publisher with
	 * mode 2.
	 */
	public static SupersonicPlugin getInstance(int debugMode) {
		Boolean wasNull = false;
		if (_instance == null) {
			wasNull = true;
			_instance = new SupersonicPlugin();
		}
		
		if (wasNull || _instance.didRelease) {
			SupersonicPlugin.debugMode = debugMode;
			_instance.getPublisherInstance();
		}
		return _instance;
	}
		
	private SSAPublisher getPublisherInstance() {
		
		// Builds the publisher from the current Unity activity when there is none or it was
		// released; otherwise it reuses the existing one.
		if (didRelease || publisher == null)
		{
			if (debugMode > 0) 
			{			
				publisher = SSAFactory.getPublisherTestInstance(SupersonicUnityManager.getActivity(), debugMode);
			} 
			else 
			{	
				publisher = SSAFactory.getPublisherInstance(SupersonicUnityManager.getActivity());
			}
			
			// Clearing the flag here lets release() act on the new publisher later.
			didRelease = false;
			
		}
		
		return _instance.publisher;

	}
	
	public void release() {
		// The guard makes a repeated release a no-op. Nulling publisher below forces the next
		// getPublisherInstance call to build a fresh one.
		if (publisher != null && didRelease == false) 
		{
			getPublisherInstance().release(	SupersonicUnityManager.getActivity());
			
			didRelease = true;
			publisher = null;
		}
		
	}

	
	public void onResume() {
		// Runs on the UI thread. Because it goes through getPublisherInstance, a resume after
		// release creates a new publisher.
		SupersonicUnityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				getPublisherInstance().onResume(SupersonicUnityManager.getActivity());	
			}
		});
		
	}
	
	public void onPause() {
		SupersonicUnityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				getPublisherInstance().onPause(SupersonicUnityManager.getActivity());
			}
		});
	}		
	
	public static void reportAppStarted() {
			// Uses the separate advertiser instance, so it is unaffected by the publisher's
			// release state.
			SSAFactory.getAdvertiserInstance().reportAppStarted(SupersonicUnityManager.getActivity());
	}
	
	// ************************************ RV ************************************

	public void initRewardedVideo(final String appKey, final String userId, final String extraParamsJson) {
		SupersonicUnityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {	
				// The extra-params map always carries the SDKPluginType entry, since the
				// one-argument overload passes true.
				getPublisherInstance().initRewardedVideo(appKey, userId,
						SupersonicHelper.getExtraParamsFromJson(extraParamsJson),
						SupersonicPlugin.this);
			}
		});
		
	}
	
	public void showRewardedVideo() {
		// Runs on the caller's thread, unlike the init calls, which are posted to the UI thread.
		getPublisherInstance().showRewardedVideo();
	}
	
	// ************************************ IS ************************************	
	public void initInterstitial(final String appKey, final String userId, final String extraParamsJson) {
		SupersonicUnityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				getPublisherInstance().initInterstitial(appKey, userId,
						SupersonicHelper.getExtraParamsFromJson(extraParamsJson),
						SupersonicPlugin.this);
			}
		});
	}
	
	public void forceShowInterstitial() {
		getPublisherInstance().forceShowInterstitial();
	}
	
	public void showInterstitial() {
		getPublisherInstance().showInterstitial();
	}
	
	// ************************************ OW ************************************
	
	public void showOfferWall(String appKey, String userId, String extraParamsJson) {
		// Runs on the caller's thread and passes this object as the offer-wall listener.
		getPublisherInstance().showOfferWall(appKey, userId,
				SupersonicHelper.getExtraParamsFromJson(extraParamsJson),
				SupersonicPlugin.this);
	}
	
	public void getOfferWallCredits(String appKey, String userId) {
		getPublisherInstance().getOfferWallCredits(appKey, userId, SupersonicPlugin.this);
	}


    // ************************************ OW ************************************

	@Override
	public void onOWShowSuccess() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWShowSuccess", "");
	}

	@Override
	public void onOWShowFail(String errorCode) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWShowFail", errorCode);
	}

	@Override
	public boolean onOWAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
		// Forwards only when the total differs from the last one sent. For example, totals of 5, 5
		// and 8 produce events for 5 and 8 only.
		if(SupersonicPlugin.totalCredits != totalCredits) {
			SupersonicPlugin.totalCredits = totalCredits;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("credits", credits);
			params.put("totalCredits", totalCredits);
			params.put("totalCreditsFlag", totalCreditsFlag);
			JSONObject jsonObj = new JSONObject(params);
			String paramsJson = jsonObj.toString();
			SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWAdCredited", paramsJson);
		}
		// true is returned whether or not an event was sent.
		return true;
	}

	@Override
	public void onGetOWCreditsFailed(String errorCode) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onGetOWCreditsFailed", errorCode);
	}

	@Override
	public void onOWAdClosed() {
		// The Unity message name differs from the callback name, here onOWDidClose; the
		// rewarded-video and interstitial close callbacks follow the same pattern.
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWDidClose", "");		
	}

	// ************************************ RV ************************************
	
	@Override
	public void onRVInitSuccess(AdUnitsReady adUnitsReady) {
		// The payload is a JSON object with three integer fields, such as
		// {"numOfAdUnits":2,"totalNumberCredits":50,"firstCampaignCredits":10}.
		Map<String, Integer> params = new HashMap<String, Integer>();
		
		params.put("numOfAdUnits", adUnitsReady.getNumOfAdUnits());
		params.put("totalNumberCredits",adUnitsReady.getTotalNumberCredits());
		params.put("firstCampaignCredits", adUnitsReady.getFirstCampaignCredits());

		JSONObject jsonObj = new JSONObject(params);
		String paramsJson = jsonObj.toString();
		
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVInitSuccess", paramsJson);
	}

	@Override
	public void onRVInitFail(String errorCode) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVInitFail", errorCode);
	}

	@Override
	public void onRVNoMoreOffers() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVNoMoreOffers", "");
	}

	@Override
	public void onRVAdClosed() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVDidClose", "");
	}

	@Override
	public void onRVAdCredited(int amount) {
		// The amount is sent as decimal text; for example, 10 becomes "10".
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVAdCredited", String.valueOf(amount));
	}
	
	// ************************************ IS ************************************
	
	@Override
	public void onInterstitialInitSuccess() {
		// Interstitial callbacks are renamed with an onIS prefix on the Unity side.
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISInitSuccess", "");		
	}

	@Override
	public void onInterstitialInitFail(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISInitFail", error);		
	}

	@Override
	public void onInterstitialAvailability(boolean available) {
		// The boolean is sent as the literal text "true" or "false".
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISAvailability", available ? "true" : "false");		
	}

	@Override
	public void onInterstitialShowSuccess() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISShowSuccess", "");		
	}

	@Override
	public void onInterstitialShowFail(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISShowFail", error);
	}

	@Override
	public void onInterstitialAdClicked() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISAdClicked", "");
	}

	@Override
	public void onInterstitialAdClosed() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISDidClose", "");
	}
	

	
	
	// ********************************** GENERIC FUNCTION ************************************	

	@Override
	public void onGFFail(String error) {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onGFFail", error);
		
	}

	@Override
	public void onGFSuccess() {
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onGFSuccess", "");
		
	}
	

	// ********************************** GENERIC EVENTS ************************************
	
	@Override
	public void onOWGeneric(String arg0, String arg1) {
		
		// The two raw arguments are wrapped as {"arg0":...,"arg1":...}; the interstitial and
		// rewarded-video generic handlers below use the same format.
		Map<String, String> params = new HashMap<String, String>();
		params.put("arg0",arg0);
		params.put("arg1",arg1);

		JSONObject jsonObj = new JSONObject(params);
		String paramsJson = jsonObj.toString();
		
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onOWGeneric", paramsJson);	
	}

	public void onISGeneric(String arg0, String arg1) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("arg0",arg0);
		params.put("arg1",arg1);

		JSONObject jsonObj = new JSONObject(params);
		String paramsJson = jsonObj.toString();
		
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onISGeneric", paramsJson);			
	}

	@Override
	public void onRVGeneric(String arg0, String arg1) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("arg0",arg0);
		params.put("arg1",arg1);

		JSONObject jsonObj = new JSONObject(params);
		String paramsJson = jsonObj.toString();
		
		SupersonicUnityManager.sendUnityEvent(SUPERSONIC_EVENT_GAMEOBJECT, "onRVGeneric", paramsJson);			
	}
	
}
