/*
 * Before each test, starts StubServer on the main_domain resource. start runs the launcher, waits
 * for it to finish, checks that it opened ViewActivity, and builds that activity with the started
 * intent. RequestNetwork answers from other threads through the main looper, so waitFor alternates
 * idling the looper and sleeping until a condition holds.
 */
package com.zenvabex.live.tv.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: the stub server, the app's start, and waits for answers from other threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	Application app;
	
	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StubServer.start(app.getString(R.string.main_domain));
	}
	
	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling runs the callbacks posted to the UI thread; the sleep gives request threads
			// time before the next check.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
	
	/** The app's start: MainActivity with the launch intent, then the ViewActivity it opens. */
	ViewActivity start(Intent launch) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// MainActivity finishes only after control.json loads, so this waits out that request.
		waitFor(main::isFinishing);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
		ViewActivity view = Robolectric.buildActivity(ViewActivity.class, next).setup().get();
		// The test waits until ViewActivity holds at least three fragments before handing the
		// activity back.
		waitFor(() -> view.getSupportFragmentManager().getFragments().size() >= 3);
		return view;
	}
	
	ViewActivity start() {
		return start(new Intent(app, MainActivity.class));
	}
	
	static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}
	
	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}
}
