/*
 * Home screen fragment that shows an auto-advancing image slider with a dot indicator and two
 * horizontal lists of items, and opens a pending notification target. onCreateView binds views and
 * preferences in initialize, then initializeLogic requests the slider JSON (unless the "tv" flag
 * is set) and either shows cached list data or fetches it through Api. The slider response goes to
 * _slider_to_json, which builds the pager, the dots and a 5-second timer that share the position
 * field. _data_true fills both lists and then calls _notif. Screens are launched through the
 * shared intent field or, for links, the web intent.
 */
package com.zenvabex.live.tv.android;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class HomeFragmentActivity extends Fragment {
	private String fontName = "";
	private String typeface = "";
	
	private HashMap<String, Object> map = new HashMap<>();
	private HashMap<String, Object> mp = new HashMap<>();
	/**
	 * Index of the slider page currently shown. The page listener, the auto-advance timer and
	 * Recyclerview3Adapter all read or write it, and the adapter compares it with each dot's index
	 * to pick the highlighted dot.
	 */
	private double num = 0;
	private HashMap<String, Object> mmp = new HashMap<>();
	private double position = 0;
	
	/**
	 * Slider entries parsed from slider.json. _slider_to_json sorts and then reverses this list in
	 * place before it backs the pager.
	 */
	private ArrayList<HashMap<String, Object>> list_map = new ArrayList<>();
	/**
	 * Sorted copy of list11 that backs recyclerview1; _sortAscending clears and refills it.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	/**
	 * Sorted copy of list22 that backs recyclerview2.
	 */
	private ArrayList<HashMap<String, Object>> lma0 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Raw entries parsed from the cached data.json string, before sorting into list.
	 */
	private ArrayList<HashMap<String, Object>> list11 = new ArrayList<>();
	/**
	 * Raw entries parsed from the cached data2.json string, before sorting into lma0.
	 */
	private ArrayList<HashMap<String, Object>> list22 = new ArrayList<>();
	/**
	 * One placeholder entry per slide; its size sets how many dots recyclerview3 draws.
	 */
	private ArrayList<HashMap<String, Object>> dots = new ArrayList<>();
	
	/**
	 * Single Intent reused for every screen launch in this fragment, so extras put by an earlier
	 * launch stay on it unless the same key is written again.
	 */
	private Intent intent = new Intent();
	/**
	 * Intent used only to open a link with ACTION_VIEW; its data URI is replaced before each use.
	 */
	private Intent web = new Intent();
	/**
	 * Preferences holding main_domain, the cached data.json and data2.json strings, and the "type"
	 * and "id" values written before the servers dialog is shown.
	 */
	private SharedPreferences data;
	private RequestNetwork slider;
	private RequestNetwork.RequestListener _slider_request_listener;
	/**
	 * Holds the "tv" flag; when it equals "tv", the slider card and dots are hidden and no slider
	 * request is made.
	 */
	private SharedPreferences tv;
	/**
	 * Holds the "open" flag that _get sets after a successful fetch; initializeLogic reads it to
	 * choose between cached data and a new fetch.
	 */
	private SharedPreferences open;
	/**
	 * Pending notification target stored as "type", "section", "id" and "link". _notif reads these
	 * keys and then removes them.
	 */
	private SharedPreferences noti;
	/**
	 * Carries the slider auto-advance runnable. onDestroyView removes everything queued on it, so
	 * the timer cannot touch views that no longer exist.
	 */
	private final Handler timerHandler = new Handler();
	
	private LinearLayout linear1;
	private ScrollView vscroll1;
	private LinearLayout linear2;
	private CardView cardview1;
	private RecyclerView recyclerview3;
	private LinearLayout linear5;
	private LinearLayout linear7;
	private LinearLayout linear10;
	private RelativeLayout linear3;
	private LinearLayout linear9;
	private LinearLayout linear4;
	private ViewPager viewpager1;
	private ImageView imageview1;
	private RelativeLayout linear6;
	private RecyclerView recyclerview1;
	private ImageView imageview2;
	private LinearLayout linear12;
	private TextView textview2;
	private TextView textview1;
	private RelativeLayout linear8;
	private RecyclerView recyclerview2;
	private ImageView imageview3;
	private LinearLayout linear13;
	private TextView textview4;
	private TextView textview3;
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		// Views must be bound by initialize before initializeLogic uses them, so the order of
		// these calls matters.
		View _view = _inflater.inflate(R.layout.home_fragment, _container, false);
		initialize(_savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	@Override
	public void onDestroyView() {
		// Passing null removes every pending callback and message, which stops the 5-second slider
		// loop the runnable keeps reposting.
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
		vscroll1 = (ScrollView) _view.findViewById(R.id.vscroll1);
		linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
		cardview1 = (CardView) _view.findViewById(R.id.cardview1);
		recyclerview3 = (RecyclerView) _view.findViewById(R.id.recyclerview3);
		linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
		linear7 = (LinearLayout) _view.findViewById(R.id.linear7);
		linear10 = (LinearLayout) _view.findViewById(R.id.linear10);
		linear3 = (RelativeLayout) _view.findViewById(R.id.linear3);
		linear9 = (LinearLayout) _view.findViewById(R.id.linear9);
		linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
		viewpager1 = (ViewPager) _view.findViewById(R.id.viewpager1);
		imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
		linear6 = (RelativeLayout) _view.findViewById(R.id.linear6);
		recyclerview1 = (RecyclerView) _view.findViewById(R.id.recyclerview1);
		imageview2 = (ImageView) _view.findViewById(R.id.imageview2);
		linear12 = (LinearLayout) _view.findViewById(R.id.linear12);
		textview2 = (TextView) _view.findViewById(R.id.textview2);
		textview1 = (TextView) _view.findViewById(R.id.textview1);
		linear8 = (RelativeLayout) _view.findViewById(R.id.linear8);
		recyclerview2 = (RecyclerView) _view.findViewById(R.id.recyclerview2);
		imageview3 = (ImageView) _view.findViewById(R.id.imageview3);
		linear13 = (LinearLayout) _view.findViewById(R.id.linear13);
		textview4 = (TextView) _view.findViewById(R.id.textview4);
		textview3 = (TextView) _view.findViewById(R.id.textview3);
		// All four preference files are private to the app. getContext() is the host activity
		// here, which is why the RequestNetwork below can cast it to Activity.
		data = getContext().getSharedPreferences("data", Activity.MODE_PRIVATE);
		slider = new RequestNetwork((Activity)getContext());
		tv = getContext().getSharedPreferences("tv", Activity.MODE_PRIVATE);
		open = getContext().getSharedPreferences("open", Activity.MODE_PRIVATE);
		noti = getContext().getSharedPreferences("noti", Activity.MODE_PRIVATE);
		
		viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() { 
			@Override
			public void onPageScrolled(int _position, float _positionOffset, int _positionOffsetPixels) { 
			}
			
			@Override
			public void onPageSelected(int _position) { 
				// Keeps the dot highlight in step with swipes as well as timer moves; the notify
				// call rebinds every dot so only the one at this index stays fully opaque.
				position = _position;
				recyclerview3.getAdapter().notifyDataSetChanged();
			}
			
			@Override
			public void onPageScrollStateChanged(int _scrollState) { 
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens the first section list. _notif also reaches this screen by calling
				// performClick on this view for notifications with type "1" and section "1".
				intent.setClass(getContext().getApplicationContext(), SectionsActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		
		linear12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same as imageview2 but passes type "2". _notif uses it for type "1"
				// notifications whose section is anything other than "1", including an empty one.
				intent.setClass(getContext().getApplicationContext(), SectionsActivity.class);
				intent.putExtra("type", "2");
				startActivity(intent);
			}
		});
		
		_slider_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The response must be a JSON array of objects. A parse failure or any exception
				// from _slider_to_json is caught and ignored, which leaves the slider empty.
				try {
					list_map = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					
					_slider_to_json();
				} catch (Exception _e) {
					
				}
			}
			
			// Network errors are ignored, so the slider stays empty and no timer is started.
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
	}
	
	private void initializeLogic() {
		cardview1.setCardBackgroundColor(Color.TRANSPARENT);
		// Corner radius is in pixels. The transparent card background lets the rounded slider
		// pages show through.
		cardview1.setRadius(25);
		_removeScrollBar(vscroll1);
		_removeScrollBar(recyclerview1);
		_removeScrollBar(recyclerview2);
		_removeScrollBar(recyclerview3);
		textview1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cairo_medium.ttf"), Typeface.BOLD);
		textview3.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cairo_medium.ttf"), Typeface.BOLD);
		textview4.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cairo_medium.ttf"), Typeface.BOLD);
		textview2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cairo_medium.ttf"), Typeface.BOLD);
		// Compares against the literal "tv"; a missing key reads as "" and so takes the else
		// branch and loads the slider.
		if (tv.getString("tv", "").equals("tv")) {
			cardview1.setVisibility(View.GONE);
			recyclerview3.setVisibility(View.GONE);
		}
		else {
			// The URL is the stored domain with "slider.json" appended, so main_domain must end
			// with a path separator. An unset domain yields just "slider.json".
			slider.startRequestNetwork("GET", data.getString("main_domain", "").concat("slider.json"), "", _slider_request_listener);
		}
		// After the first successful fetch, cached data is shown only when at least one of
		// data.json or data2.json is non-empty.
		if (open.getString("open", "").equals("open")) {
			if (!(data.getString("data.json", "").equals("")) || !(data.getString("data2.json", "").equals(""))) {
				_data_true();
			}
		}
		else {
			_get();
		}
	}
	
	/**
	 * Builds one page per slider entry. Each page shows the entry's name and image and has a
	 * button whose click behaviour depends on the entry's "type".
	 */
	public class Viewpager1Adapter extends PagerAdapter {
		Context _context;
		ArrayList<HashMap<String, Object>> _data;
		
		public Viewpager1Adapter(Context _context, ArrayList<HashMap<String, Object>> _arr) {
			this._context = _context;
			this._data = _arr;
		}
		
		public Viewpager1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			// Inflates with the application context. Styling still reads assets through the
			// fragment's context.
			this._context = getContext().getApplicationContext();
			this._data = _arr;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are "page " plus the index, for example "page 2".
			return "page ".concat(String.valueOf(position));
		}
		
		@Override
		public int getCount() { 
			return _data.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) { 
			// instantiateItem returns the page view itself, so the identity comparison is what
			// links a page view to its key.
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup viewGroup, int position, Object object) { 
			viewGroup.removeView((View)object);
		}
		
		@Override
		public int getItemPosition(Object object) { 
			// The PagerAdapter default keeps existing pages in place when the adapter is notified.
			return super.getItemPosition(object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup viewGroup, final int position) 
		{ 
			View view = LayoutInflater.from(_context).inflate(R.layout.view_top, viewGroup, false);
			
			RelativeLayout linear1 = (RelativeLayout) view.findViewById(R.id.linear1);
			LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear2);
			LinearLayout linear3 = (LinearLayout) view.findViewById(R.id.linear3);
			ImageView imageview1 = (ImageView) view.findViewById(R.id.imageview1);
			LinearLayout linear9 = (LinearLayout) view.findViewById(R.id.linear9);
			TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			ImageView imageview3 = (ImageView) view.findViewById(R.id.imageview3);
			TextView textview4 = (TextView) view.findViewById(R.id.textview4);
			
			textview1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cairo_medium.ttf"), Typeface.BOLD);
			textview4.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cairo_medium.ttf"), Typeface.BOLD);
			
			_tintImage("#FFFFFF", imageview3);
			// Each slider entry needs "name" and "image" keys; a missing key makes toString throw
			// here.
			textview1.setText(_data.get((int)position).get("name").toString());
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get((int)position).get("image").toString())).into(imageview1);
			// Button background: a two-colour gradient from bottom-right to top-left with 50 px
			// corners.
			GradientDrawable gd = new GradientDrawable(
			GradientDrawable.Orientation.BR_TL,
			new int[] {0xFF8A12E9,0xFF1200B0});
			gd.setCornerRadius(50);
			linear9.setBackground(gd);
			linear9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Gson reads JSON numbers in untyped maps as Double, so "type" must be a JSON
					// string: a numeric 1 would become "1.0" and fall through to the link branch.
					// Any type other than "1", "2" or "3" opens "value" as a URI.
					if (_data.get((int)position).get("type").toString().equals("1")) {
						intent.setClass(getContext().getApplicationContext(), SectionsActivity.class);
						intent.putExtra("type", _data.get((int)position).get("value").toString());
						startActivity(intent);
					}
					else {
						if (_data.get((int)position).get("type").toString().equals("2")) {
							intent.setClass(getContext().getApplicationContext(), ViewAnimeActivity.class);
							intent.putExtra("id", _data.get((int)position).get("value").toString());
							intent.putExtra("type", _data.get((int)position).get("section").toString());
							// The shared element is the fragment's slider card, not this page
							// view. Its transition name is set to "ig" just before launch.
							_ActivityTransition(cardview1, "ig", intent);
						}
						else {
							if (_data.get((int)position).get("type").toString().equals("3")) {
								// Two separate commits. Both are done before _servers_dialog is
								// called, so the values are stored by the time the dialog is
								// shown.
								data.edit().putString("type", _data.get((int)position).get("section").toString()).commit();
								data.edit().putString("id", _data.get((int)position).get("value").toString()).commit();
								_servers_dialog();
							}
							else {
								web.setAction(Intent.ACTION_VIEW);
								web.setData(Uri.parse(_data.get((int)position).get("value").toString()));
								startActivity(web);
							}
						}
					}
				}
			});
			
			viewGroup.addView(view);
			return view;
		}
		
		
	}
	
	public void _tintImage(final String _color, final ImageView _image) {
		// SRC_IN replaces the drawable's colours with the given one and keeps its alpha shape.
		// Color.parseColor throws on a malformed string such as "FFF".
		_image.getDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
	
	public void _clickAnimation(final View _view) {
		// Scales from 90% to full size around a pivot at half the width and 70% of the height.
		// Over 300 ms, fillAfter keeps the view at full size when the animation ends.
		ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		scale.setDuration(300);
		scale.setFillAfter(true);
		_view.startAnimation(scale);
	}
	
	
	public void _removeScrollBar(final View _view) {
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
	}
	
	
	/**
	 * Builds a three-stop top-left to bottom-right gradient with a stroke, four corner radii and
	 * elevation, wrapped in a ripple. Every colour string goes through Color.parseColor and must
	 * be a valid colour.
	 */
	public void _Colors(final View _view, final String _startcolour, final String _middlecolour, final String _endcolour, final double _radius1, final double _radius2, final double _radius3, final double _radius4, final double _strokewidth, final String _strokecolour, final double _elevation, final String _ripple) {
		android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable();
		    	/* Here add colours with the help of color codes */
		    	int[] colors = {
		    	Color.parseColor(_startcolour),
		    	Color.parseColor(_middlecolour),
		    	Color.parseColor(_endcolour)
		    	};
		    	gradientDrawable.setColors(colors);
		    	android.graphics.drawable.GradientDrawable.Orientation orientation =
		    	android.graphics.drawable.GradientDrawable.Orientation.TL_BR;
		    	gradientDrawable.setOrientation(orientation);
		    	gradientDrawable.setStroke((int)_strokewidth,
		    	Color.parseColor(_strokecolour));
		    	float radius1 = (float)_radius1;
		    	float radius2 = (float)_radius2;
		    	float radius3 = (float)_radius3;
		    	float radius4 = (float)_radius4;
		    	// GradientDrawable reads pairs in the order top-left, top-right, bottom-right,
		    	// bottom-left. So radius1 is top-left, radius2 top-right, radius4 bottom-right and
		    	// radius3 bottom-left.
		    	gradientDrawable.setCornerRadii(new float[] {
		    	radius1, radius1,
		    	radius2, radius2,
		    	radius4, radius4,
		    	radius3, radius3
		    	});
		    	_view.setElevation((int)_elevation);
		    	// A single empty state set matches every state, so the ripple colour is the same
		    	// whether or not the view is pressed.
		    	int[][] states = {{}};
		    	int[] colors2 = {Color.parseColor(_ripple)};
		    	android.content.res.ColorStateList colorStateList = new
		    	android.content.res.ColorStateList(states, colors2);
		    	android.graphics.drawable.RippleDrawable rippleDrawable = new
		    	android.graphics.drawable.RippleDrawable(colorStateList,
		    	gradientDrawable, null);
		    	_view.setBackground(rippleDrawable);
	}
	
	
	public void _ActivityTransition(final View _view, final String _transitionName, final Intent _intent) {
		// The same transition name is passed to the options, and the launched activity has to use
		// it for the shared element to animate.
		_view.setTransitionName(_transitionName);
		ActivityOptions options = ActivityOptions
		.makeSceneTransitionAnimation(getActivity(), _view, _transitionName);
		startActivity(_intent, options.toBundle());
	}
	
	
	public void _MarqueTextView(final TextView _marqueTextView, final String txt) {
		_marqueTextView.setText(txt);
		_marqueTextView.setSingleLine(true);
		_marqueTextView.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
		// A marquee only scrolls while the view is selected, so setSelected(true) is what starts
		// it without focus.
		_marqueTextView.setSelected(true);
	}
	
	
	public void _slider_to_json() {
		try {
			// Ordering of the slides by "order" is left to SketchwareUtil.sortListMap; any
			// exception here or below is caught and ignored, leaving no adapter and no timer.
			SketchwareUtil.sortListMap(list_map, "order", false, true);
			// Only the number of entries in dots is read, so the map contents do not matter.
			dots.clear();
			for(int _repeat31 = 0; _repeat31 < list_map.size(); _repeat31++) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("fan", "live");
				dots.add(map);
			}
			// After the reverse below, the last index holds the entry that sortListMap put first,
			// and the pager opens there. With sorted slides A, B, C the pager holds C, B, A, opens
			// on index 2 (A), and dot 2 is highlighted.
			position = list_map.size() - 1;
			recyclerview3.setAdapter(new Recyclerview3Adapter(dots));
			recyclerview3.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			Collections.reverse(list_map);
			viewpager1.setAdapter(new Viewpager1Adapter(list_map));
			// Layout and text direction of the pager are set to right-to-left. The timer below
			// steps indexes downward.
			viewpager1.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			viewpager1.setTextDirection(View.TEXT_DIRECTION_RTL);
			// Must run after setAdapter, since getCount is read from the adapter just set.
			viewpager1.setCurrentItem(viewpager1.getAdapter().getCount() - 1);
			Runnable timerRunnable = new Runnable() {
				@Override
				public void run() {
					// Update ViewPager to next page
					
					try {
						// Steps one page back and wraps from index 0 to the last index. With 3
						// slides: 2, 1, 0, then 2 again.
						final int getcurrent = viewpager1.getCurrentItem();
						final int gettotal = viewpager1.getAdapter().getCount() - 1;
						final int nextItem = (getcurrent == 0) ? gettotal : getcurrent - 1;
						
						if (getcurrent == 0) {
							viewpager1.setCurrentItem(gettotal, true);
						}
						else {
							viewpager1.setCurrentItem(getcurrent - 1, true);
						}
						// Set directly as well as by onPageSelected, so the dot highlight follows
						// even if no page-selected event is delivered.
						position = nextItem;
						recyclerview3.getAdapter().notifyDataSetChanged();
					}catch(Exception e){}
					
					// Reposted after every run, including when the try block throws, so the cycle
					// continues every 5000 ms until onDestroyView removes it.
					timerHandler.postDelayed(this, 5000);
				}
			};
			// The first move happens 5000 ms after the slider loads. Each call to _slider_to_json
			// posts its own runnable to timerHandler.
			timerHandler.postDelayed(timerRunnable, 5000);
		} catch (Exception e) {
			
		}
	}
	
	
	public void _servers_dialog() {
		// Both shown callers first commit "type" and "id" to the data preferences, then show the
		// dialog under the tag "ServersDialog".
		new ServersDialogFragmentActivity().show(getActivity().getSupportFragmentManager(), "ServersDialog");
	}
	
	
	/**
	 * The target gets the list in ascending numeric "order". For example, orders "3", "1",
	 * "2" become 1, 2, 3. Entries whose "order" is missing or not numeric compare as equal.
	 * Collections.sort is stable, so those keep their relative positions. The target list is
	 * cleared first, so its old contents are replaced.
	 */
	public void _sortAscending(final ArrayList<HashMap<String, Object>> _listmap, final String _order, final ArrayList<HashMap<String, Object>> _sorted) {
		// _listmap and _sorted must be different lists: if they were the same list, this clear
		// would empty the source before it is copied.
		_sorted.clear();
		ArrayList<HashMap<String, Object>> _sort_list = new ArrayList<>();
		// Sorting a copy leaves the source list's order unchanged.
		_sort_list.addAll(_listmap);
		Collections.sort(_sort_list, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> d1, HashMap<String, Object> d2) {
				try {
					// Numeric comparison orders "9" before "10", whereas a string comparison would
					// put "10" first. trim lets values such as " 3" parse.
					return Double.compare(Double.parseDouble(d1.get(_order).toString().trim()), Double.parseDouble(d2.get(_order).toString().trim()));
				}
				catch(Exception e) {
					return 0;
				}
			}
		});
		_sorted.addAll(_sort_list);
	}
	
	
	/**
	 * _focus is the fill colour and _pressed the ripple colour. _round is the corner radius in
	 * pixels and _stroke the border width.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
				GG.setColor(Color.parseColor(_focus));
				GG.setCornerRadius((float)_round);
				// Any leading '#' is stripped and one is added back, so "FFFFFF" and "#FFFFFF"
				// both parse to the same colour.
				GG.setStroke((int)_stroke, Color.parseColor("#"+_strokeColor.replace("#", "")));
				
				android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ (Color.parseColor(_pressed))}), GG, null);
				_view.setBackground(RE);
	}
	
	
	public void _data_true() {
		// The Telegram dialog is shown before the lists are built, each time cached or newly
		// fetched data is displayed.
		_telegram_dialog();
		list11 = new Gson().fromJson(data.getString("data.json", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		_sortAscending(list11, "order", list);
		recyclerview1.setAdapter(new Recyclerview1Adapter(list));
		// reverseLayout is true, so the first sorted item is placed at the end side of the
		// horizontal list.
		recyclerview1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
		list22 = new Gson().fromJson(data.getString("data2.json", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		_sortAscending(list22, "order", lma0);
		recyclerview2.setAdapter(new Recyclerview2Adapter(lma0));
		recyclerview2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
		// Pending notifications are handled only after both lists have adapters, so a notification
		// opens its target over a populated home screen.
		_notif();
	}
	
	
	public void _data_false() {
		// Shows a fixed failure message. In _get the error text from Api follows it as a second
		// message.
		SketchwareUtil.showMessage(getContext().getApplicationContext(), "فشل الطلب");
	}
	
	
	public void _get() {
		// Set once both lists are stored, so a failed fetch is tried again on the next launch.
		Api.fetchAndDecryptData(getActivity(), new Api.ApiCallback() {
			@Override
			public void onSuccess() {
				open.edit().putString("open", "open").commit();
				_data_true();
			}
			
			@Override
			public void onFailure(String errorMessage) {
				_data_false();
				SketchwareUtil.showMessage(getActivity(), errorMessage);
				
			}
		});
	}
	
	
	public void _notif() {
		// Dispatch mirrors the slider click types: "1" opens a section list through the matching
		// header icon, "2" opens ViewAnimeActivity, "3" stores section and id and shows the
		// servers dialog, "4" opens "link". Any other type starts nothing.
		if (noti.contains("type")) {
			if (noti.getString("type", "").equals("1")) {
				if (noti.getString("section", "").equals("1")) {
					imageview2.performClick();
				}
				else {
					imageview3.performClick();
				}
			}
			else {
				if (noti.getString("type", "").equals("2")) {
					intent.setClass(getContext().getApplicationContext(), ViewAnimeActivity.class);
					intent.putExtra("id", noti.getString("id", ""));
					intent.putExtra("type", noti.getString("section", ""));
					// Unlike the list and slider launches, this one starts without a shared
					// element transition.
					startActivity(intent);
				}
				else {
					if (noti.getString("type", "").equals("3")) {
						data.edit().putString("type", noti.getString("section", "")).commit();
						data.edit().putString("id", noti.getString("id", "")).commit();
						_servers_dialog();
					}
					else {
						if (noti.getString("type", "").equals("4")) {
							web.setAction(Intent.ACTION_VIEW);
							web.setData(Uri.parse(noti.getString("link", "")));
							startActivity(web);
						}
					}
				}
			}
		}
		// All four keys are removed after dispatch, even for an unknown type, so a stored
		// notification acts at most once. Each removal is its own commit.
		if (noti.contains("type")) {
			noti.edit().remove("type").commit();
		}
		if (noti.contains("id")) {
			noti.edit().remove("id").commit();
		}
		if (noti.contains("link")) {
			noti.edit().remove("link").commit();
		}
		if (noti.contains("section")) {
			noti.edit().remove("section").commit();
		}
	}
	
	
	public void _telegram_dialog() {
		// Shown under the tag "TelegramDialog" each time _data_true runs.
		new TelegramDialogFragmentActivity().show(getActivity().getSupportFragmentManager(), "TelegramDialog");
	}
	
	/**
	 * Binds the sorted data.json entries as cards. Each entry needs "name", "image" and "id", and
	 * a click opens ViewAnimeActivity with those values and type "1".
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			View _v = _inflater.inflate(R.layout.post, null);
			// These match-parent parameters are replaced with wrap-content in onBindViewHolder, so
			// each card takes its content width in the horizontal list.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final CardView cardview1 = (CardView) _view.findViewById(R.id.cardview1);
			final RelativeLayout linear2 = (RelativeLayout) _view.findViewById(R.id.linear2);
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			textview1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cairo_medium.ttf"), Typeface.NORMAL);
			cardview1.setRadius(30);
			cardview1.setCardBackgroundColor(Color.TRANSPARENT);
			android.graphics.drawable.GradientDrawable res_imageview1 = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.BR_TL,
				new int[] {0xFF8A12E9,0xFF1200B0});
					imageview1.setBackground(res_imageview1);
			_MarqueTextView(textview1, _data.get((int)_position).get("name").toString());
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get((int)_position).get("image").toString())).into(imageview1);
			// Glide replaces an earlier request on the same target, so this load, which has the
			// placeholder, is the one that fills the image.
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get((int)_position).get("image").toString())).placeholder(R.drawable.fan_background_channels).into(imageview1);
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					intent.setClass(getContext().getApplicationContext(), ViewAnimeActivity.class);
					intent.putExtra("Url", _data.get((int)_position).get("image").toString());
					intent.putExtra("Name", _data.get((int)_position).get("name").toString());
					intent.putExtra("id", _data.get((int)_position).get("id").toString());
					intent.putExtra("type", "1");
					// _position is captured when bound, and the click reads the entry at that
					// index in _data when it runs.
					_ActivityTransition(cardview1, "ig", intent);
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
	
	/**
	 * Same card binding as Recyclerview1Adapter but over the sorted data2.json entries, and the
	 * launched screen receives type "2".
	 */
	public class Recyclerview2Adapter extends RecyclerView.Adapter<Recyclerview2Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			View _v = _inflater.inflate(R.layout.post, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final CardView cardview1 = (CardView) _view.findViewById(R.id.cardview1);
			final RelativeLayout linear2 = (RelativeLayout) _view.findViewById(R.id.linear2);
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			textview1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cairo_medium.ttf"), Typeface.NORMAL);
			cardview1.setRadius(30);
			cardview1.setCardBackgroundColor(Color.TRANSPARENT);
			android.graphics.drawable.GradientDrawable res_imageview1 = new android.graphics.drawable.GradientDrawable(GradientDrawable.Orientation.BR_TL,
				new int[] {0xFF8A12E9,0xFF1200B0});
					imageview1.setBackground(res_imageview1);
			_MarqueTextView(textview1, _data.get((int)_position).get("name").toString());
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get((int)_position).get("image").toString())).into(imageview1);
			// As in Recyclerview1Adapter, this second request replaces the first on the same view
			// and carries the placeholder.
			Glide.with(getContext().getApplicationContext()).load(Uri.parse(_data.get((int)_position).get("image").toString())).placeholder(R.drawable.fan_background_channels).into(imageview1);
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					intent.setClass(getContext().getApplicationContext(), ViewAnimeActivity.class);
					intent.putExtra("Url", _data.get((int)_position).get("image").toString());
					intent.putExtra("Name", _data.get((int)_position).get("name").toString());
					intent.putExtra("id", _data.get((int)_position).get("id").toString());
					intent.putExtra("type", "2");
					_ActivityTransition(cardview1, "ig", intent);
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
	
	/**
	 * Draws one dot per slide. Only the count of entries in _data matters, and the highlighted dot
	 * comes from the fragment's position field.
	 */
	public class Recyclerview3Adapter extends RecyclerView.Adapter<Recyclerview3Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview3Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			View _v = _inflater.inflate(R.layout.dots, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			// A 555 px corner radius exceeds the dot's size, so the background is drawn fully
			// rounded. The fill, ripple and stroke are all white with no stroke width.
			_rippleRoundStroke(linear1, "#FFFFFF", "#FFFFFF", 555, 0, "#FFFFFF");
			// position is a double, but it only ever holds whole page indexes, so the equality
			// test is exact. With 3 dots and position 1, dot 1 is opaque and dots 0 and 2 are at
			// half alpha.
			if (position == _position) {
				linear1.setAlpha(1);
				_rippleRoundStroke(linear1, "#FFFFFF", "#FFFFFF", 555, 0, "#FFFFFF");
			}
			else {
				linear1.setAlpha(0.5f);
				_rippleRoundStroke(linear1, "#FFFFFF", "#FFFFFF", 555, 0, "#FFFFFF");
			}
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
}
