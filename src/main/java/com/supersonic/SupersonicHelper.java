/*
 * Converts a JSON object string into a string-to-string map of extra parameters for the ad SDK,
 * optionally tagging it with a fixed plugin-type entry. jsonToDict does the parsing, and
 * getExtraParamsFromJson wraps it so callers always receive a non-null, mutable map.
 */
package com.supersonic;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SupersonicHelper {

	protected static Map<String, String> jsonToDict(String json) {
		if (json == null || json.length() == 0) {
			// Null or empty input yields null rather than an empty map, as does text that is not a
			// JSON object.
			return null;
		}
		
		Map<String, String> map = new HashMap<String, String>();
	
		JSONObject jObject;
		try {
			jObject = new JSONObject(json);
		} catch (JSONException e) {
			Log.i(SupersonicPlugin.TAG, "failed to parse userInfoJSON: " + e.getMessage());
			return null;
		}
	
		@SuppressWarnings("unchecked")
		Iterator<String> iter = jObject.keys(); 
		while (iter.hasNext()) {
			String key = iter.next();
			try {
				// A key whose value cannot be read as a string is logged and skipped, so the
				// remaining keys still land in the map.
				String value = jObject.getString(key);
				map.put(key, value);
			} 
			catch (JSONException e) {
				// Something went wrong!
				Log.i(SupersonicPlugin.TAG, "failed to extract userInfo paramter for key: " + key + ", error: " + e.getMessage());
			}
		}
		return map;
	}
	
	protected static Map<String, String> getExtraParamsFromJson(
			String additionalParamsJson) {
		return getExtraParamsFromJson(additionalParamsJson, true);
	}
	
	protected static Map<String, String> getExtraParamsFromJson(
			String additionalParamsJson, Boolean addPluginType) {
		Map<String, String> extraParams = new HashMap<String,String>();
		
		if (additionalParamsJson != null && additionalParamsJson.length() > 0) {
			Map<String, String> parsedParams = jsonToDict(additionalParamsJson);
			// Unparseable JSON yields null; keep the empty map in that case
			if (parsedParams != null) {
				extraParams = parsedParams;
			}
		}
		
		// When true, the tag is added even if the JSON was absent or unparseable, so an empty
		// result becomes a one-entry map.
		if (addPluginType) {
			extraParams.put("SDKPluginType", "Unity");
		}
		
		return extraParams;
	}
	

}
