package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the two encrypted lists from the stored main_domain. Each body is Base64 text that
 * ViewActivity.AESCrypt decrypts with the data_password setting into a JSON array, stored in prefs
 * "data" under its file name.
 */
public class Api {
	
	private static final String[] FILES = {"data.json", "data2.json"};
	
	public interface ApiCallback {
		void onSuccess();
		
		void onFailure(String errorMessage);
	}
	
	public static void fetchAndDecryptData(final Activity activity, final ApiCallback callback) {
		fetch(activity, new RequestNetwork(activity), 0, callback);
	}
	
	// Requests FILES[index], then the next one; onSuccess follows the last.
	private static void fetch(final Activity activity, final RequestNetwork request, final int index, final ApiCallback callback) {
		final SharedPreferences data = activity.getSharedPreferences("data", Activity.MODE_PRIVATE);
		request.startRequestNetwork("GET", data.getString("main_domain", "").concat(FILES[index]), FILES[index], new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String tag, String response, HashMap<String, Object> responseHeaders) {
				try {
					String json = ViewActivity.AESCrypt.decrypt(activity.getString(R.string.data_password), response.trim());
					data.edit().putString(tag, json).commit();
				} catch (Exception e) {
					callback.onFailure(tag + ": " + e);
					return;
				}
				if (index + 1 < FILES.length) {
					fetch(activity, request, index + 1, callback);
				} else {
					callback.onSuccess();
				}
			}
			
			@Override
			public void onErrorResponse(String tag, String message) {
				callback.onFailure(message);
			}
		});
	}
	
	/** The stored items of a section: data.json for section "1", else data2.json. */
	public static ArrayList<HashMap<String, Object>> items(SharedPreferences data, String section) {
		return new Gson().fromJson(data.getString(section.equals("1") ? "data.json" : "data2.json", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
	}
	
	/** The item of the section whose "id" is id; null when there is none. */
	public static HashMap<String, Object> findItem(SharedPreferences data, String section, String id) {
		ArrayList<HashMap<String, Object>> items = items(data, section);
		if (items != null) {
			for (HashMap<String, Object> item : items) {
				if (String.valueOf(item.get("id")).equals(id)) {
					return item;
				}
			}
		}
		return null;
	}
}
