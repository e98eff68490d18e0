package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player, which loads the plugin in a real game. It holds the current activity
 * and hands each message to the game's side by logging it, so that a run and the tests see what
 * reached the game.
 */
public class UnityPlayer {

	public static final String TAG = "UnityPlayer";
	/**
	 * Unity's own player sets this itself. In this stub only the caller does.
	 */
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + ": " + message);
	}
}
