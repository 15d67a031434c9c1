/*
 * Hosts a three-page ViewPager under a bar of three tabs. onCreate inflates the layout, initialize
 * looks up views and attaches the pager, tab-click and fullscreen listeners, and initializeLogic
 * sets the font, builds the fragment adapter and opens page 1. Selecting a page makes
 * PageChangeListener repaint the tabs and call back into _clickAnimation, which is why viewpager1
 * and the tab layouts are package-visible. The nested AESCrypt hashes a password into an AES key
 * and exchanges ciphertext as Base64, and encryptText and decryptCode keep its results in fields.
 * The remaining helpers style views or read display metrics.
 */
package com.zenvabex.live.tv.android;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ViewActivity extends AppCompatActivity {
	
	
	/**
	 * Holds the last encryptText result: Base64 ciphertext, or an empty string after a
	 * GeneralSecurityException.
	 */
	private String cryptedOutput;
	private SharedPreferences data;
	private double click;
	private String typeface;
	private Timer _timer = new Timer();
	private HashMap<String, Object> mao = new HashMap<>();
	private String fontName;
	private Intent intent = new Intent();
	private Intent web = new Intent();
	/**
	 * Holds the last decryptCode result: plain text, or an empty string after a
	 * GeneralSecurityException.
	 */
	private String decryptedOutput;
	
	/**
	 * Package-visible because TabClickListener0 to 2 switch pages through it.
	 */
	ViewPager viewpager1;
	private FragmentFragmentAdapter fragment;
	private RelativeLayout linear5;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear11;
	private RelativeLayout linear;
	/**
	 * Package-visible, like linear_home and linear_serch, so PageChangeListener can repaint the
	 * tabs.
	 */
	LinearLayout linear_profile;
	private ImageView imageview3;
	LinearLayout linear_home;
	private ImageView imageview2;
	LinearLayout linear_serch;
	private ImageView imageview4;
	private LinearLayout linear4;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private LinearLayout linear9;
	private LinearLayout linear8;
	
	private TimerTask timet;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// setContentView must run first, because initialize finds every view by id in this layout
		// and initializeLogic then uses those views.
		setContentView(R.layout.view);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		viewpager1 = findViewById(R.id.viewpager1);
		linear5 = findViewById(R.id.linear5);
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		linear11 = findViewById(R.id.linear11);
		linear = findViewById(R.id.linear);
		linear_profile = findViewById(R.id.linear_profile);
		imageview3 = findViewById(R.id.imageview3);
		linear_home = findViewById(R.id.linear_home);
		imageview2 = findViewById(R.id.imageview2);
		linear_serch = findViewById(R.id.linear_serch);
		imageview4 = findViewById(R.id.imageview4);
		linear4 = findViewById(R.id.linear4);
		linear6 = findViewById(R.id.linear6);
		linear7 = findViewById(R.id.linear7);
		linear9 = findViewById(R.id.linear9);
		linear8 = findViewById(R.id.linear8);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		// Registered before initializeLogic runs, so the setCurrentItem(1) at its end reaches
		// PageChangeListener and paints the tabs.
		viewpager1.addOnPageChangeListener(new PageChangeListener(this));
		// Each tab listener switches viewpager1 to its page only when no VPN transport is found,
		// and the page change that follows repaints the tabs.
		linear_profile.setOnClickListener(new TabClickListener0(this));
		linear_serch.setOnClickListener(new TabClickListener1(this));
		linear_home.setOnClickListener(new TabClickListener2(this));
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenListener(this));
	}
	
	private void initializeLogic() {
		// Called before the adapter is set, so only the activity's own layout is walked; the
		// fragments and their views do not exist yet.
		_changeActivityFont("BOLD");
		// With three pages, a limit of 2 keeps every page within range of any current page: from
		// page 0, page 2 is two away. Pages that have been created are never destroyed.
		viewpager1.setOffscreenPageLimit(2);
		fragment = new FragmentFragmentAdapter(getApplicationContext(), getSupportFragmentManager());
		// Must come before setAdapter: getCount returns tabCount, which is 0 until set. Changing
		// the count later without notifyDataSetChanged makes ViewPager throw.
		fragment.setTabCount(3);
		viewpager1.setAdapter(fragment);
		_encrypted_more_block_multi();
		linear11.setBackground(new RoundedBackground7(this).getIns(2, 0xff00bcd4));
		linear_serch.setBackground(new RoundedBackground8(this).getIns(360, 0xff8acbd6));
		// Switching to page 1 is reported to PageChangeListener, which sets new backgrounds on all
		// three tabs, linear_serch included, and adds its ripple.
		viewpager1.setCurrentItem(1);
	}
	
	// Applies the font chosen in _changeActivityFont to every TextView below the given view.
	private void overrideFonts(final Context context, final View v) {
		// Each recursive call has its own try, so a TextView whose font fails to load does not
		// stop its siblings from being visited.
		try {
			if (v instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) v;
				for (int i = 0; i < group.getChildCount(); i++) {
					overrideFonts(context, group.getChildAt(i));
				}
			} else if (v instanceof TextView) {
				// The typeface is loaded again for every TextView rather than once per pass.
				android.graphics.Typeface face = android.graphics.Typeface.createFromAsset(context.getAssets(), fontName);
				((TextView) v).setTypeface(face);
			}
		} catch (Exception e) {
			// A missing font asset leaves the default typeface in place.
		}
	}
	
	/**
	 * Wraps the view's current background as the unmasked content of a ripple. PageChangeListener
	 * sets a fresh background just before each call, so the selected tab holds one ripple around
	 * one TabBackground instead of nested ripples.
	 */
	public void _clickAnimation(final View _view) {
		// A ColorStateList with a single empty state set matches every state, so 0xff48BBEC is
		// used whatever the view's state.
		RippleDrawable ripple = new RippleDrawable(new ColorStateList(new int[][] {new int[]{}}, new int[] {0xff48BBEC}), _view.getBackground(), null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			_view.setBackground(ripple);
		} else {
			_view.setBackgroundDrawable(ripple);
		}
	}
	
	
	/**
	 * As the body uses them: _color1 is the fill, _color2 the stroke colour at width _val5, _val1
	 * to _val4 the top-left, top-right, bottom-right and bottom-left radii, _color4 the foreground
	 * ripple, _color5 the background ripple and _val6 the elevation. Colour strings go through
	 * Color.parseColor, which accepts "#FF0000" but throws IllegalArgumentException for unknown
	 * text.
	 */
	public void _Colors(final View _view, final String _color1, final String _color2, final String _color3, final double _val1, final double _val2, final double _val3, final double _val4, final double _val5, final String _color4, final double _val6, final String _color5) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_color1));
		// Radii come in x,y pairs, so each value is repeated to give circular corners: _val1 = 8
		// makes an 8px top-left corner.
		GG.setCornerRadii(new float[]{(float)_val1,(float)_val1,(float)_val2,(float)_val2,(float)_val3,(float)_val3,(float)_val4,(float)_val4});
		GG.setStroke((int)_val5, Color.parseColor(_color2));
		RippleDrawable RE = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_color4)}), GG, null);
		// setForeground needs API 23, hence the M check. Below it, the view only gets RE as its
		// background and no elevation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {_view.setElevation((int)_val6);
		_view.setTranslationZ((int)_val6);
		_view.setStateListAnimator(null);
		StateListAnimator stateListAnimator = new StateListAnimator();
		stateListAnimator.addState(new int[]{android.R.attr.state_pressed}, ObjectAnimator.ofFloat(_view, "translationZ", 0));
		stateListAnimator.addState(new int[]{-android.R.attr.state_enabled}, ObjectAnimator.ofFloat(_view, "translationZ", 0));
		// States are tried in order and the empty set matches anything, so it must stay last; each
		// state animates translationZ to 0.
		stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(_view, "translationZ", 0));
		_view.setStateListAnimator(stateListAnimator);
		// Made clickable so the pressed state, and with it the ripples, can occur.
		_view.setClickable(true);
		android.graphics.drawable.GradientDrawable GD = new android.graphics.drawable.GradientDrawable();
		GD.setColor(Color.TRANSPARENT);
		// GG serves as the mask here, so the _color5 ripple shows only inside the rounded shape,
		// over transparent content.
		RippleDrawable RE1 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{Color.parseColor(_color5)}), GD, GG);
		_view.setBackground(RE1);
		// RE, holding GG and the _color4 ripple, becomes the foreground and is drawn after the
		// view's content.
		_view.setForeground(RE);
		}else {_view.setBackground(RE);
		}
	}
	
	
	public void _changeActivityFont(final String _fontname) {
		// "BOLD" becomes "BOLD.ttf", the name overrideFonts passes to createFromAsset.
		fontName = _fontname.concat(".ttf");
		overrideFonts(this, getWindow().getDecorView());
	}
	
	
	public void _encrypted_more_block_multi() {
	}
	/**
	 * Builds pages by position. With offscreen limit 2 and three pages, no page ever leaves the
	 * retained range, so FragmentStatePagerAdapter never destroys one.
	 */
	public class FragmentFragmentAdapter extends FragmentStatePagerAdapter {
		int tabCount;
		Context context;
		
		public FragmentFragmentAdapter(Context context, FragmentManager fm) {
			super(fm);
			this.context = context;
		}
		
		public void setTabCount(int count){
			tabCount = count;
		}
		
		@Override
		public int getCount() {
			// Returns 0 until setTabCount is called, and the pager then shows no pages.
			return tabCount;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			return title;
		}
		
		@Override
		public Fragment getItem(int position) {
			// The order must match PageChangeListener and the tab listeners. Other positions also
			// yield HomeFragmentActivity, though with a count of 3 the pager only asks for 0 to 2.
			switch (position) {
				case 0: return new ProfileFragmentActivity();
				case 1: return new ExploreFragmentActivity();
				case 2: return new HomeFragmentActivity();
				default: return new HomeFragmentActivity();
			}
		}
	}
	
	
	public void _Add(final String _id_child, final ImageView _image_child) {
	}
	
	/**
	 * AESCrypt.encrypt takes the password first. Example: "hello" is 5 bytes, padded to one
	 * 16-byte block, which gives 24 Base64 characters.
	 */
	public void encryptText(final String _codetext, final String _Password) {
		try {
			cryptedOutput = AESCrypt.encrypt(_Password, _codetext);
		} catch (GeneralSecurityException e) {
			cryptedOutput = "";
		}
	}
	
	/**
	 * Reverses encryptText for the same password. A wrong password usually fails the padding check
	 * with BadPaddingException, which leaves decryptedOutput empty.
	 */
	public void decryptCode(final String _code, final String _password) {
		try {
			decryptedOutput = AESCrypt.decrypt(_password, _code);
		} catch (GeneralSecurityException e) {
			decryptedOutput = "";
		}
	}
	
	
	/**
	 * Both String methods derive the key from the password on every call, and they wrap
	 * UnsupportedEncodingException as GeneralSecurityException so callers catch only one type.
	 */
	public static final class AESCrypt {
		private static final String TAG = "AESCrypt";
		
		private static final String HASH_ALGORITHM = "SHA-256";
		/**
		 * PKCS7 rounds the input up to the next multiple of 16 and adds a full block when it is
		 * already aligned: 16 bytes in give 32 out.
		 */
		private static final String AES_MODE = "AES/CBC/PKCS7Padding";
		private static final String CHARSET = "UTF-8";
		
		/**
		 * Both directions read this same array, so ciphertext from encrypt is accepted by decrypt
		 * under the same password.
		 */
		private static final byte[] ivBytes = new byte[16];
		
		// Set to true if you want logging.
		public static boolean DEBUG_LOG_ENABLED = false;
		
		private AESCrypt() {
			//Empty to prevent instantiation.
		}
		
		/**
		 * SHA-256 over the password's UTF-8 bytes yields 32 bytes, an AES-256 key; the same
		 * password always yields the same key.
		 */
		private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = password.getBytes(CHARSET);
			digest.update(bytes, 0, bytes.length);
			final byte[] key = digest.digest();
			log("SHA-256 key ", key);
			
			return new SecretKeySpec(key, "AES");
		}
		
		public static String encrypt(final String password, final String message) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(password);
				
				log("message", message);
				
				final byte[] cipherText = encrypt(key, ivBytes, message.getBytes(CHARSET));
				
				// NO_WRAP leaves out line breaks, and decrypt decodes with the same flag.
				final String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
				log("Base64.NO_WRAP", encoded);
				return encoded;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
					Log.e(TAG, "UnsupportedEncodingException ", e);
				throw new GeneralSecurityException(e);
			}
		}
		
		public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			final byte[] cipherText = cipher.doFinal(message);
			log("cipherText", cipherText);
			return cipherText;
		}
		
		/**
		 * Inverse of encrypt(String, String): Base64-decode, decrypt with the shared IV, then
		 * decode the bytes as UTF-8.
		 */
		public static String decrypt(final String password, String base64EncodedCipherText) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(password);
				log("base64EncodedCipherText", base64EncodedCipherText);
				
				final byte[] decodedCipherText = android.util.Base64.decode(base64EncodedCipherText, android.util.Base64.NO_WRAP);
				log("decodedCipherText", decodedCipherText);
				
				final byte[] decryptedBytes = decrypt(key, ivBytes, decodedCipherText);
				log("decryptedBytes", decryptedBytes);
				
				final String message = new String(decryptedBytes, CHARSET);
				log("message", message);
				
				return message;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
					Log.e(TAG, "UnsupportedEncodingException ", e);
				throw new GeneralSecurityException(e);
			}
		}
		
		public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] decodedCipherText) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
			// doFinal checks and strips the PKCS7 padding, throwing BadPaddingException, a
			// GeneralSecurityException, when the padding is invalid.
			final byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
			log("decryptedBytes", decryptedBytes);
			return decryptedBytes;
		}
		
		/**
		 * The message is built only when DEBUG_LOG_ENABLED is true, so bytesToHex is not called
		 * otherwise.
		 */
		private static void log(String what, byte[] bytes) {
			if (DEBUG_LOG_ENABLED)
				Log.d(TAG, what + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
		}
		
		private static void log(String what, String value) {
			if (DEBUG_LOG_ENABLED)
				Log.d(TAG, what + "[" + value.length() + "] [" + value + "]");
		}
		
		/**
		 * Helper function that converts byte array to a string of hex values
		 *
		 * @return String in Hexadecimal
		 */
		private static String bytesToHex(byte[] bytes) {
			char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			// Two hex characters per byte: 3 bytes give 6 characters.
			char[] hexChars = new char[bytes.length * 2];
			int v;
			for (int j = 0; j < bytes.length; j++) {
				// Masking turns a negative byte into 0..255 before indexing. (byte)0xAB is -85, so
				// v becomes 171, which gives 'A' from 171>>>4 = 10 and 'B' from 171&0x0F = 11.
				v = bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}
		
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not hold this activity.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to this window, not the screen; index 0 is x and index 1 is y.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Inclusive on both ends. With min 1 and max 6, nextInt(6) gives 0..5, plus 1 gives 1..6,
		// and equal bounds return min. When max is below min the bound is not positive, and
		// nextInt throws IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The array can hold false entries for unchecked positions, so only true ones are
			// copied, each as a double.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the display density: 16 at density 2.0 gives 32.0f.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
