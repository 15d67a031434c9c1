/*
 * Binds one switch to prefs "tv" key "tv". The switch starts checked only when the stored value is
 * exactly "tv", and each toggle writes "tv" or the empty string at once.
 */
package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Page 0. Its switch turns TV mode on ("tv") or off ("") in prefs "tv"; HomeFragmentActivity
 * skips the slider while it is on.
 */
public class ProfileFragmentActivity extends Fragment {
	
	private SharedPreferences tv;
	private Switch switch1;
	
	@Override
	public View onCreateView(final LayoutInflater _inflater, @Nullable final ViewGroup _container, @Nullable final Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.profile_fragment, _container, false);
		switch1 = (Switch) _view.findViewById(R.id.switch1);
		tv = getContext().getSharedPreferences("tv", Activity.MODE_PRIVATE);
		// A missing key reads as the empty string, so TV mode starts off on first run.
		switch1.setChecked(tv.getString("tv", "").equals("tv"));
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _isChecked) {
				// commit writes synchronously, so a page that reads the value right after sees it.
				tv.edit().putString("tv", _isChecked ? "tv" : "").commit();
			}
		});
		return _view;
	}
}
