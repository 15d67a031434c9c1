/*
 * A two-button dialog. Join parses the raw control_json that MainActivity stored as a JSON object
 * and opens its "tg_channel" with ACTION_VIEW; Close dismisses. Because the parse runs on each
 * tap, a control_json stored later is picked up.
 */
package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Invites the user to the Telegram channel: Join opens control_json's tg_channel, Close closes.
 */
public class TelegramDialogFragmentActivity extends DialogFragment {
	
	@Override
	public View onCreateView(final LayoutInflater _inflater, @Nullable final ViewGroup _container, @Nullable final Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.telegram_dialog, _container, false);
		_view.findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _param1) {
				HashMap<String, Object> control = new Gson().fromJson(getContext().getSharedPreferences("data", Activity.MODE_PRIVATE).getString("control_json", ""), new TypeToken<HashMap<String, Object>>(){}.getType());
				// Join does not dismiss the dialog; HomeTest taps Join and then still finds the
				// dialog to tap Close.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(control.get("tg_channel").toString())));
			}
		});
		_view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _param1) {
				dismiss();
			}
		});
		return _view;
	}
}
