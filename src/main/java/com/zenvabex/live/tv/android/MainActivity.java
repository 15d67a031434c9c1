/*
 * Copies the notification keys of the launch intent into prefs "noti", records main_domain in
 * prefs "data", then requests control.json from that domain. On success the raw body is kept as
 * control_json, and the activity opens ViewActivity and finishes. On failure the request's message
 * is only shown as a toast and the launcher stays open.
 */
package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * The launcher. Keeps a notification's extras in prefs "noti" for HomeFragmentActivity._notif,
 * stores the main_domain setting, loads control.json from it and hands over to ViewActivity.
 */
public class MainActivity extends AppCompatActivity {
	
	private static final String[] NOTIFICATION_KEYS = {"type", "section", "id", "link"};
	
	private SharedPreferences data;
	private SharedPreferences noti;
	private RequestNetwork control;
	private RequestNetwork.RequestListener _control_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		noti = getSharedPreferences("noti", Activity.MODE_PRIVATE);
		control = new RequestNetwork(this);
		_control_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The body is stored unparsed; TelegramDialogFragmentActivity parses it with Gson
				// when Join is tapped.
				data.edit().putString("control_json", _response).commit();
				startActivity(new Intent(getApplicationContext(), ViewActivity.class));
				finish();
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
		// Keys are only added or overwritten here, never removed, so a key absent from this intent
		// keeps any value already stored.
		for (String key : NOTIFICATION_KEYS) {
			if (getIntent().hasExtra(key)) {
				noti.edit().putString(key, getIntent().getStringExtra(key)).commit();
			}
		}
		data.edit().putString("main_domain", getString(R.string.main_domain)).commit();
		control.startRequestNetwork("GET", getString(R.string.main_domain).concat("control.json"), "", _control_request_listener);
	}
}
