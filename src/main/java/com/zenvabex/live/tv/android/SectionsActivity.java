/*
 * Shows one section as a grid. It reads the stored list for the "type" extra through Api.items,
 * sorts it by numeric "order" ascending, and binds each cell's name and Glide-loaded image. A tap
 * starts ViewAnimeActivity with the item's id, the same type, and its image url and name as "Url"
 * and "Name".
 */
package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every item of one section by "order": data.json for the "type" extra "1", data2.json for any
 * other. A tap opens the item page.
 */
public class SectionsActivity extends AppCompatActivity {
	
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	private GridView gridview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.sections);
		gridview1 = findViewById(R.id.gridview1);
		final String type = getIntent().getStringExtra("type");
		// Api.items reads data.json only for "1"; for "2" this is data2.json, as the see-all test
		// expects.
		list = Api.items(getSharedPreferences("data", Activity.MODE_PRIVATE), type);
		// Every item needs an "order" that Double.parseDouble accepts, because the comparator
		// parses both sides. For example, orders 2, 1, 3 come out as 1, 2, 3.
		SketchwareUtil.sortListMap(list, "order", true, true);
		gridview1.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}
			
			@Override
			public Object getItem(int _position) {
				return list.get(_position);
			}
			
			@Override
			public long getItemId(int _position) {
				return _position;
			}
			
			@Override
			public View getView(int _position, View _view, ViewGroup _parent) {
				// A recycled cell is reused as it is; only the name and image are rebound, and the
				// placeholder shows while Glide loads.
				if (_view == null) {
					_view = getLayoutInflater().inflate(R.layout.post, _parent, false);
				}
				((TextView) _view.findViewById(R.id.textview1)).setText(list.get(_position).get("name").toString());
				Glide.with(getApplicationContext()).load(Uri.parse(list.get(_position).get("image").toString())).placeholder(R.drawable.fan_background_channels).into((ImageView) _view.findViewById(R.id.imageview1));
				return _view;
			}
		});
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _position, long _param4) {
				Intent intent = new Intent(getApplicationContext(), ViewAnimeActivity.class);
				// ViewAnimeActivity looks the item up again by id and type; it does not read the
				// Url and Name extras.
				intent.putExtra("id", list.get(_position).get("id").toString());
				intent.putExtra("type", type);
				intent.putExtra("Url", list.get(_position).get("image").toString());
				intent.putExtra("Name", list.get(_position).get("name").toString());
				startActivity(intent);
			}
		});
	}
}
