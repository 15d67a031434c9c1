package com.zenvabex.live.tv.android;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The schedule: one gadwel_cus row per match of the "json" extra, with both teams and the start
 * time formatted as on the Explore page's cards.
 */
public class GadwelActivity extends AppCompatActivity {
	
	private LinearLayout linear1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.gadwel);
		linear1 = findViewById(R.id.linear1);
		ArrayList<HashMap<String, Object>> matches = new Gson().fromJson(getIntent().getStringExtra("json"), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		for (HashMap<String, Object> match : matches) {
			View row = getLayoutInflater().inflate(R.layout.gadwel_cus, linear1, false);
			((TextView) row.findViewById(R.id.team1)).setText(match.get("name1").toString());
			((TextView) row.findViewById(R.id.team2)).setText(match.get("name2").toString());
			// start_time is in seconds, as on the cards.
			final long startTime = (long) Double.parseDouble(match.get("start_time").toString());
			((TextView) row.findViewById(R.id.time)).setText(new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date(startTime * 1000L)));
			linear1.addView(row);
		}
	}
}
