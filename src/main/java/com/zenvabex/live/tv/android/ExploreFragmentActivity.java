/*
 * Loads a JSON array of matches from a URL built from the stored main_domain preference plus
 * "matches.json", and shows each match as a card in a horizontal list. Tapping a card stores its
 * section and channel id in preferences and opens a servers dialog. onCreateView runs initialize
 * before initializeLogic, so the preferences, the RequestNetwork and the response listener all
 * exist before the GET request starts. The raw response body is kept in json, which also acts as a
 * flag: while it is empty, the two schedule views show a retry message instead of opening
 * GadwelActivity.
 */
package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ExploreFragmentActivity extends Fragment {
	
	private HashMap<String, Object> mmp = new HashMap<>();
	
	private HashMap<String, Object> mp = new HashMap<>();
	/**
	 * Holds the last raw response body. It is "" before any response arrives and again after a
	 * parse failure, and both schedule click handlers test it before starting GadwelActivity.
	 */
	private String json = "";
	/**
	 * Built in initialize and passed to startRequestNetwork in initializeLogic, so it must be
	 * assigned before that request is made.
	 */
	private RequestNetwork.RequestListener _matches_request_listener;
	
	private ArrayList<HashMap<String,Object>> lma0 = new ArrayList<>();
	/**
	 * Replaced by a fresh list on each successful parse and handed straight to a new adapter, so
	 * the adapter reads this same list object.
	 */
	private ArrayList<HashMap<String,Object>> list = new ArrayList<>();
	/**
	 * intent and i are reused across taps; each tap overwrites the action and data, or the class
	 * and extra, on the same object.
	 */
	private Intent intent = new Intent();
	private Intent i = new Intent();
	/**
	 * Rebuilt from the control_json preference on every tap on imageview2, so a later change to
	 * that preference is picked up.
	 */
	private HashMap<String, Object> control = new HashMap<>();
	
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private FrameLayout linear2;
	private LinearLayout linear3;
	private ImageView imageview1;
	private LinearLayout linear5;
	private ImageView imageview2;
	private LinearLayout linear7;
	private TextView text_name;
	private TextView text_user;
	private View linear11;
	private LinearLayout linear4;
	private RecyclerView recyclerview1;
	private TextView textview3;
	private View linear10;
	private ImageView imageview5;
	private TextView textview2;

	
	/**
	 * The private "data" preferences: main_domain and control_json are read from them, and type
	 * and id are written to them.
	 */
	private SharedPreferences data;
	private RequestNetwork matches;
	
	@Override
	public View onCreateView(final LayoutInflater _inflater, @Nullable final ViewGroup _container, @Nullable final Bundle _savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View _view = _inflater.inflate(R.layout.explore_fragment, _container, false);
		initialize(_savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		vscroll1 = (ScrollView) _view.findViewById(R.id.vscroll1);
		linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
		linear2 = (FrameLayout) _view.findViewById(R.id.linear2);
		linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
		imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
		linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
		imageview2 = (ImageView) _view.findViewById(R.id.imageview2);
		linear7 = (LinearLayout) _view.findViewById(R.id.linear7);
		text_name = (TextView) _view.findViewById(R.id.text_name);
		text_user = (TextView) _view.findViewById(R.id.text_user);
		linear11 = _view.findViewById(R.id.linear11);
		linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
		recyclerview1 = (RecyclerView) _view.findViewById(R.id.recyclerview1);
		textview3 = (TextView) _view.findViewById(R.id.textview3);
		linear10 = _view.findViewById(R.id.linear10);
		imageview5 = (ImageView) _view.findViewById(R.id.imageview5);
		textview2 = (TextView) _view.findViewById(R.id.textview2);
		data = getContext().getSharedPreferences("data", Activity.MODE_PRIVATE);
		// getContext() is cast to Activity, so initialize must run while the fragment is attached
		// to its host activity.
		matches = new RequestNetwork((Activity)getContext());
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With an empty or missing control_json, Gson yields no map, and control.get on
				// the next line throws.
				control = new Gson().fromJson(data.getString("control_json", ""), new TypeToken<HashMap<String, Object>>(){}.getType());
				intent.setAction(Intent.ACTION_VIEW);
				// The tg_channel value becomes the ACTION_VIEW data URI, so the system chooses
				// which installed app handles the link.
				intent.setData(Uri.parse(control.get("tg_channel").toString()));
				startActivity(intent);
			}
		});
		
		linear4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// An empty json means no response has arrived yet or the last body failed to
				// parse, so the user is asked to retry rather than being sent on with no data.
				if (json.equals("")) {
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "حاول مره اخري !!");
				}
				else {
					// The whole raw response string is passed as the "json" extra, not the parsed
					// list.
					i.setClass(getContext().getApplicationContext(), GadwelActivity.class);
					i.putExtra("json", json);
					startActivity(i);
				}
			}
		});
		
		// Same behaviour as the linear4 handler, so either view opens the schedule screen.
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (json.equals("")) {
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "حاول مره اخري !!");
				}
				else {
					i.setClass(getContext().getApplicationContext(), GadwelActivity.class);
					i.putExtra("json", json);
					startActivity(i);
				}
			}
		});
		
		_matches_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					json = _response;
					// A body that fails to parse clears json again in _json_list, so the taps on
					// linear4 and imageview5 keep asking to retry.
					_json_list(_response);
				} catch(Exception e) {
					
				}
			}
			
			// Errors are ignored, so json stays "" as set in initializeLogic and the schedule taps
			// keep showing the retry message.
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Each call loads the font asset again; all four labels share the same Cairo file and
		// differ only in bold or normal style.
		text_name.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.BOLD);
		text_user.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.NORMAL);
		textview2.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.BOLD);
		textview3.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.NORMAL);
		_removeScrollBar(recyclerview1);
		_removeScrollBar(vscroll1);
		// A two-colour gradient drawn from the bottom-right corner to the top-left corner behind
		// the matches icon.
		imageview1.setBackground(new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{0xff11E3B0,0xff8A56E9}));
		imageview1.setImageResource(R.drawable.matches);
		// json is cleared before the request, so the click handlers treat the data as missing
		// until the new response arrives.
		json = "";
		// The URL is plain concatenation with no separator, so main_domain must end with a slash:
		// a domain ending in "/" gives that domain followed by matches.json, and the default ""
		// gives just "matches.json".
		matches.startRequestNetwork("GET", data.getString("main_domain", "").concat("matches.json"), "", _matches_request_listener);
		// The anonymous GradientDrawable subclass exposes getIns so the radius and colour can be
		// set inline; a radius of 100 pixels rounds a small icon's white background into a pill or
		// circle.
		imageview2.setBackground(new GradientDrawable() {public GradientDrawable getIns(int a, int b) {setCornerRadius(a); setColor(b); return this; }}.getIns(100, Color.WHITE));
	}
	
	
	/**
	 * Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
	 * otherwise; SRC_IN keeps the drawable's alpha and replaces its colour.
	 */
	public void _tintImage(final String _color, final ImageView _image) {
		_image.getDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
	
	/**
	 * Builds a three-colour top-left to bottom-right gradient with a stroke of width _s, then
	 * wraps it in a ripple of _rippleclr; the elevation is truncated to a whole number before use.
	 */
	public void _Colors(final View _view, final String _bgcolor, final String _centercolor, final String _endcolor, final double _radius_tl, final double _radius_tr, final double _radius_bl, final double _radius_br, final double _s, final String _strokecolor, final double _elevation, final String _rippleclr) {
		android.graphics.drawable.GradientDrawable IGG = new android.graphics.drawable.GradientDrawable(); 
		int[] colors = {Color.parseColor(_bgcolor), Color.parseColor(_centercolor), Color.parseColor(_endcolor)};
		// setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so _radius_br is placed before _radius_bl here, and each radius is used for
		// both x and y.
		IGG.setColors(colors); IGG.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.TL_BR); IGG.setStroke((int)_s, Color.parseColor(_strokecolor)); IGG.setCornerRadii(new float[]{(float)_radius_tl,(float)_radius_tl,(float)_radius_tr,(float)_radius_tr,(float)_radius_br,(float)_radius_br,(float)_radius_bl,(float)_radius_bl});
		_view.setElevation((int)_elevation);
		// A ColorStateList with one empty state set matches every state, so the ripple always uses
		// _rippleclr; with a null mask, the ripple is clipped to the gradient layer.
		android.content.res.ColorStateList clrB = new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{ Color.parseColor(_rippleclr)});android.graphics.drawable.RippleDrawable g=new android.graphics.drawable.RippleDrawable(clrB,IGG,null); _view.setBackground(g);
		
	}
	
	
	public void _removeScrollBar(final View _view) {
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
	}
	
	
	/**
	 * Binds one gadwel_cus card per match map, reading the keys name1, logo1, name2, logo2,
	 * start_time, champions, channel, commentary and match_status; if any of these keys is
	 * missing, toString throws during bind.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _v, int _position) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			// Inflated with a null parent, so the layout params are set explicitly on the next
			// lines.
			View _v2 = _inflater.inflate(R.layout.gadwel_cus, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v2.setLayoutParams(_lp);
			return new ViewHolder(_v2);
		}
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final CardView cardview1 = (CardView) _view.findViewById(R.id.cardview1);
			final LinearLayout background = (LinearLayout) _view.findViewById(R.id.background);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final LinearLayout linear_black_top = (LinearLayout) _view.findViewById(R.id.linear_black_top);
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final LinearLayout linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
			final LinearLayout linear6 = (LinearLayout) _view.findViewById(R.id.linear6);
			final LinearLayout linear7 = (LinearLayout) _view.findViewById(R.id.linear7);
			final LinearLayout linear_image_1 = (LinearLayout) _view.findViewById(R.id.linear_image_1);
			final TextView team1 = (TextView) _view.findViewById(R.id.team1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView statue = (TextView) _view.findViewById(R.id.statue);
			final TextView time = (TextView) _view.findViewById(R.id.time);
			final LinearLayout linear_image_2 = (LinearLayout) _view.findViewById(R.id.linear_image_2);
			final TextView team2 = (TextView) _view.findViewById(R.id.team2);
			final ImageView imageview2 = (ImageView) _view.findViewById(R.id.imageview2);
			final LinearLayout linear10 = (LinearLayout) _view.findViewById(R.id.linear10);
			final LinearLayout linear_black_lift = (LinearLayout) _view.findViewById(R.id.linear_black_lift);
			final LinearLayout linear11 = (LinearLayout) _view.findViewById(R.id.linear11);
			final LinearLayout linear_black_right = (LinearLayout) _view.findViewById(R.id.linear_black_right);
			final LinearLayout linear12 = (LinearLayout) _view.findViewById(R.id.linear12);
			final ImageView imageview3 = (ImageView) _view.findViewById(R.id.imageview3);
			final TextView champion = (TextView) _view.findViewById(R.id.champion);
			final TextView channel = (TextView) _view.findViewById(R.id.channel);
			final ImageView imageview4 = (ImageView) _view.findViewById(R.id.imageview4);
			final TextView mic = (TextView) _view.findViewById(R.id.mic);
			final ImageView imageview5 = (ImageView) _view.findViewById(R.id.imageview5);

			
			// Replaces the MATCH_PARENT width set in onCreateViewHolder with WRAP_CONTENT, so each
			// card in the horizontal list is sized to its content.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 
			cardview1.setRadius(30);
			cardview1.setCardBackgroundColor(Color.TRANSPARENT);
			_shorter_text(team1, _data.get((int)_position).get("name1").toString());
			// Glide is given the application context, so the image load is not tied to this
			// fragment's lifecycle.
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get((int)_position).get("logo1").toString())).into(imageview1);
			_shorter_text(team2, _data.get((int)_position).get("name2").toString());
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get((int)_position).get("logo2").toString())).into(imageview2);
			// start_time is given in seconds
			final long startTime = (long)Double.parseDouble(_data.get((int)_position).get("start_time").toString());
			// Multiplying by 1000L converts seconds to milliseconds and keeps the arithmetic in
			// long, avoiding int overflow.
			Date date = new Date(startTime * 1000L);
			// Formatted in the device's default time zone; for example 19:05 becomes "7:05 PM",
			// and Locale.ENGLISH keeps the AM/PM marker in English.
			String formatedDate = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date); 
			time.setText(formatedDate);
			_shorter_text(champion, _data.get((int)_position).get("champions").toString());
			// The side and top overlay panels are hidden on every bind, so recycled views never
			// show them.
			linear10.setVisibility(View.GONE);
			linear_black_lift.setVisibility(View.GONE);
			_shorter_text(channel, _data.get((int)_position).get("channel").toString());
			linear11.setVisibility(View.GONE);
			linear_black_right.setVisibility(View.GONE);
			_shorter_text(mic, _data.get((int)_position).get("commentary").toString());
			linear_black_top.setVisibility(View.GONE);
			team1.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.BOLD);
			team2.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.BOLD);
			time.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.BOLD);
			champion.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.NORMAL);
			channel.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.NORMAL);
			mic.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.NORMAL);
			// The status is matched exactly against three literals. The first two show the
			// kick-off time and hide the badge, the third shows a red LIVE badge, and any other
			// value, including an unknown one, falls through to the dark Finished badge.
			if (_data.get((int)_position).get("match_status").toString().equals("لم تبدأ")) {
				statue.setVisibility(View.GONE);
				time.setVisibility(View.VISIBLE);
				statue.setBackground(null);
				statue.setText("");
			}
			else {
				if (_data.get((int)_position).get("match_status").toString().equals("بعد قليل")) {
					statue.setVisibility(View.GONE);
					time.setVisibility(View.VISIBLE);
					statue.setBackground(new GradientDrawable() {public GradientDrawable getIns(int a, int b) {setCornerRadius(a); setColor(b); return this; }}.getIns(30, 0xFFFF5722));
					statue.setText("");
				}
				else {
					if (_data.get((int)_position).get("match_status").toString().equals("مباشر")) {
						time.setVisibility(View.GONE);
						statue.setVisibility(View.VISIBLE);
						statue.setBackground(new GradientDrawable() {public GradientDrawable getIns(int a, int b) {setCornerRadius(a); setColor(b); return this; }}.getIns(30, 0xFFB71C1C));
						statue.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.BOLD);
						statue.setText("LIVE");
						statue.setTextSize(16);
					}
					else {
						time.setVisibility(View.GONE);
						statue.setVisibility(View.VISIBLE);
						statue.setBackground(new GradientDrawable() {public GradientDrawable getIns(int a, int b) {setCornerRadius(a); setColor(b); return this; }}.getIns(30, 0xFF020E1C));
						statue.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cairo_medium.ttf"), Typeface.NORMAL);
						statue.setText("Finished");
						statue.setTextSize(14);
					}
				}
			}
			
			// If section or channel_id is missing, toString throws, and the catch shows the
			// message instead. Because type is written first, a missing channel_id leaves type
			// updated while id keeps its earlier value.
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					try {
						
						// commit writes synchronously, so both values are stored before
						// _servers_dialog runs.
						data.edit().putString("type", _data.get((int)_position).get("section").toString()).commit();
						data.edit().putString("id", _data.get((int)_position).get("channel_id").toString()).commit();
						_servers_dialog();
					} catch(Exception e) {
						SketchwareUtil.showMessage(getContext().getApplicationContext(), "لم يتم اضافة سيرفر مشاهدة حتي الان ،، حاول لاحقا .");
					}
				}
			});
		}
		@Override
		public int getItemCount() {
			return _data.size();
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	public void _json_list(final String _json) {
		try {
			// Only the exact text "[]" takes this branch; a body such as "[ ]" parses to an empty
			// list, which leaves the recycler visible with no items and the empty-state text
			// hidden.
			if (_json.equals("[]")) {
				recyclerview1.setVisibility(View.GONE);
				textview3.setVisibility(View.VISIBLE);
			}
			else {
				recyclerview1.setVisibility(View.VISIBLE);
				textview3.setVisibility(View.GONE);
				// Malformed JSON throws here and is handled by the catch below.
				list = new Gson().fromJson(_json, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				recyclerview1.setAdapter(new Recyclerview1Adapter(list));
				// reverseLayout true on a horizontal list places the first match at the right-hand
				// end.
				recyclerview1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
			}
		} catch(Exception e) {
			// Clearing json makes both schedule views refuse to open GadwelActivity until a later
			// response parses.
			json = "";
			recyclerview1.setVisibility(View.GONE);
			textview3.setVisibility(View.VISIBLE);
		}
	}
	
	
	public void _servers_dialog() {
		// getActivity() must be non-null, so this only works while the fragment is attached; the
		// dialog is added under the tag "ServersDialog".
		new ServersDialogFragmentActivity().show(getActivity().getSupportFragmentManager(), "ServersDialog");
	}
	
	
	/**
	 * Forces a single line with a trailing ellipsis, so long team, league, channel or commentator
	 * names do not change the card's height.
	 */
	public void _shorter_text(final TextView _textview, final String _text) {
		_textview.setText(_text);
		_textview.setSingleLine(true); 
		_textview.setEllipsize(android.text.TextUtils.TruncateAt.END);
	}
	
}
