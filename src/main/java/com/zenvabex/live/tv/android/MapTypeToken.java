/*
 * Subclasses Gson's TypeToken so the full generic type HashMap<String, Object> survives erasure
 * and can be handed to Gson.
 */
package com.zenvabex.live.tv.android;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MapTypeToken extends TypeToken<HashMap<String, Object>> {
	ViewActivity activity;
	
	MapTypeToken(ViewActivity activity) {
		this.activity = activity;
	}
}
