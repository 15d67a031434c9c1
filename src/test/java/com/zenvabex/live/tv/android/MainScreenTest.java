/*
 * Robolectric tests of the main screen that AppTestBase.start() opens. Tab clicks are checked
 * against the pager page and the tab fill colours. A VPN transport on the active network is
 * checked to make a tab tap show a message, finish the activity and leave the page unchanged.
 * System bars reported visible are checked to be hidden again. The profile switch's value in the
 * "tv" preferences is checked to reach a second start, hiding the home slider card and skipping
 * the slider.json request that StubServer.requests records.
 */
package com.zenvabex.live.tv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
	
	/**
	 * Fill colour that the selected tab carries and that no other tab may carry in these
	 * assertions.
	 */
	private static final int HIGHLIGHT = 0xff8a56e9;
	
	/**
	 * Reads the default colour of the tab's GradientDrawable, first taking ripple layer 0 when a
	 * ripple wraps it; any other background type fails the cast with ClassCastException.
	 */
	private static int tabColor(View tab) {
		// The selected tab's fill is wrapped in the click ripple.
		Object fill = tab.getBackground() instanceof RippleDrawable ? ((RippleDrawable) tab.getBackground()).getDrawable(0) : tab.getBackground();
		return ((GradientDrawable) fill).getColor().getDefaultColor();
	}
	
	@Test
	public void tabTapOpensItsPageAndHighlightsThatTab() {
		ViewActivity view = start();
		// The screen opens on page 1 with linear_serch highlighted; the clicks below show that
		// profile maps to page 0 and home to page 2.
		assertEquals(1, view.viewpager1.getCurrentItem());
		assertEquals(HIGHLIGHT, tabColor(view.linear_serch));
		view.linear_home.performClick();
		assertEquals(2, view.viewpager1.getCurrentItem());
		assertEquals(HIGHLIGHT, tabColor(view.linear_home));
		// A tap must also clear the previously selected tab, not just colour the new one.
		assertNotEquals(HIGHLIGHT, tabColor(view.linear_serch));
		view.linear_profile.performClick();
		assertEquals(0, view.viewpager1.getCurrentItem());
		assertEquals(HIGHLIGHT, tabColor(view.linear_profile));
		view.linear_serch.performClick();
		assertEquals(HIGHLIGHT, tabColor(view.linear_serch));
		assertNotEquals(HIGHLIGHT, tabColor(view.linear_home));
	}
	
	@Test
	public void tabTapWithVpnShowsMessageAndFinishes() {
		ViewActivity view = start();
		ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
		NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
		shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		// Capabilities are set before the tap, so the VPN check runs when the tab is tapped rather
		// than only at start.
		shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), vpn);
		view.linear_home.performClick();
		assertEquals("اغلق الVPN", ShadowToast.getTextOfLatestToast());
		assertTrue(view.isFinishing());
		// Page stays at 1, so the VPN check stops the page change as well as finishing.
		assertEquals(1, view.viewpager1.getCurrentItem());
	}
	
	@Test
	public void systemBarsComingBackAreHiddenAgain() {
		ViewActivity view = start();
		View decor = view.getWindow().getDecorView();
		// Dispatching visibility 0 simulates the bars coming back; the activity's listener must
		// set both hide flags again.
		decor.dispatchSystemUiVisibilityChanged(0);
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
	}
	
	@Test
	public void tvSwitchTurnsOffTheHomeSlider() {
		ViewActivity view = start();
		Switch tvSwitch = find(view, ProfileFragmentActivity.class).getView().findViewById(R.id.switch1);
		tvSwitch.performClick();
		// Switching on stores "tv" under key "tv" in the "tv" preferences.
		assertEquals("tv", app.getSharedPreferences("tv", Activity.MODE_PRIVATE).getString("tv", null));
		// Cleared so the check below sees only requests made by the second start.
		StubServer.requests.clear();
		// A fresh start reads the stored value: the slider card is GONE, slider.json is never
		// fetched and the switch starts checked.
		ViewActivity again = start();
		View home = find(again, HomeFragmentActivity.class).getView();
		assertEquals(View.GONE, home.findViewById(R.id.cardview1).getVisibility());
		assertFalse(StubServer.requests.contains("slider.json"));
		Switch againSwitch = find(again, ProfileFragmentActivity.class).getView().findViewById(R.id.switch1);
		assertTrue(againSwitch.isChecked());
		againSwitch.performClick();
		// Switching off stores an empty string rather than removing the key.
		assertEquals("", app.getSharedPreferences("tv", Activity.MODE_PRIVATE).getString("tv", null));
	}
}
