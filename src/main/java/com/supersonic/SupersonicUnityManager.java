/*
 * Wraps UnityPlayer to expose the current activity and send game-object messages, dropping them
 * when no activity exists and replacing null payloads with empty strings.
 */
package com.supersonic;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class SupersonicUnityManager {
		
	protected static Activity getActivity() {
		
		return UnityPlayer.currentActivity;
	}
	
	protected static void sendUnityEvent(String gameObject, String event, String params) {
		if (SupersonicUnityManager.getActivity() != null) {
			if (params != null) {
				UnityPlayer.UnitySendMessage(gameObject, event, params);
			}
			else {
				UnityPlayer.UnitySendMessage(gameObject, event, "");
			}
		}
	}
}
