/*
 * Tests of MainActivity startup against StubServer. On success it stores the main_domain setting
 * and the control.json body in "data" preferences and the launch extras in "noti" preferences,
 * starts ViewActivity and finishes. A 500 control.json answer must instead show a toast carrying
 * the status and start nothing.
 */
package com.zenvabex.live.tv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {
	
	@Test
	public void startStoresSettingsAndNotificationThenOpensMainScreen() {
		Intent launch = new Intent(app, MainActivity.class).putExtra("type", "2").putExtra("id", "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		waitFor(main::isFinishing);
		assertEquals(ViewActivity.class.getName(), nextStarted().getComponent().getClassName());
		SharedPreferences data = app.getSharedPreferences("data", Activity.MODE_PRIVATE);
		assertEquals(app.getString(R.string.main_domain), data.getString("main_domain", ""));
		// The stored value is the served body verbatim, trailing newline included.
		assertEquals("{\"tg_channel\": \"https://t.me/example_sports_channel\"}\n", data.getString("control_json", ""));
		SharedPreferences noti = app.getSharedPreferences("noti", Activity.MODE_PRIVATE);
		assertEquals("2", noti.getString("type", null));
		assertEquals("1", noti.getString("id", null));
		// Only extras present in the launch intent are written; no "link" extra means no "link"
		// key.
		assertFalse(noti.contains("link"));
	}
	
	@Test
	public void failedControlRequestShowsTheMessageAndStays() {
		// Set before setup because the control request fires during setup.
		StubServer.override("control.json", 500, "down");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
		assertFalse(main.isFinishing());
		// Null means MainActivity started no activity.
		assertNull(nextStarted());
	}
}
