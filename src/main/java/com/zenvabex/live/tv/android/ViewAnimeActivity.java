/*
 * Looks up the item named by the "id" and "type" extras through Api.findItem and shows its name
 * and Glide-loaded image. When no item matches, the views keep their layout contents. Watch writes
 * type and id into prefs "data" before showing ServersDialogFragmentActivity, which reads them
 * back.
 */
package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * The item page: the item that the "id" and "type" (section) extras name, its image under the
 * shared-element transition name "ig", and a Watch button that opens its servers dialog.
 */
public class ViewAnimeActivity extends AppCompatActivity {
	
	private SharedPreferences data;
	private ImageView imageview1;
	private TextView textview1;
	private View button1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.view_anime);
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		button1 = findViewById(R.id.button1);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		final String id = getIntent().getStringExtra("id");
		final String type = getIntent().getStringExtra("type");
		// The item is read from the stored list on each create, so it reflects the last fetch.
		HashMap<String, Object> item = Api.findItem(data, type, id);
		if (item != null) {
			textview1.setText(item.get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(item.get("image").toString())).placeholder(R.drawable.fan_background_channels).into(imageview1);
		}
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Both commits are synchronous, so they are stored before the dialog created on
				// the next line reads them.
				data.edit().putString("type", type).commit();
				data.edit().putString("id", id).commit();
				new ServersDialogFragmentActivity().show(getSupportFragmentManager(), "ServersDialog");
			}
		});
	}
}
