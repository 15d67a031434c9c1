/*
 * Manual run that prints what the app shows. MainActivity is set up, and once it finishes the
 * intent it started is used to build ViewActivity, so that activity gets the same extras. Polling
 * via AppTestBase.waitFor then holds until three fragments exist and the explore list, home list
 * and slider have adapters, since data arrives asynchronously. texts flattens a view tree into
 * visible text, and rows binds every adapter position to print one line per row.
 */
package com.zenvabex.live.tv.android;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: MainActivity against the server at the main_domain setting, then prints
 * what the three pages of the ViewActivity it opens show. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	
	/**
	 * Depth-first walk: a VISIBLE TextView with text yields "text | ", GONE groups are skipped,
	 * INVISIBLE groups are still walked. Example: a layout holding TextViews "A" and "" gives "A |
	 * ".
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + " | " : "";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
	
	/**
	 * With no adapter only the title is printed.
	 */
	private static void rows(String title, RecyclerView list) {
		System.out.println(title);
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
			// A fresh holder of view type 0 is created for every position and never attached to
			// the list.
			RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
			list.getAdapter().bindViewHolder(holder, i);
			System.out.println("  " + texts(holder.itemView));
		}
	}
	
	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity finishes only after a successful start, as StartTest checks.
		AppTestBase.waitFor(main::isFinishing);
		ViewActivity view = Robolectric.buildActivity(ViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		// Three fragments stand for the profile, explore and home pages.
		AppTestBase.waitFor(() -> view.getSupportFragmentManager().getFragments().size() >= 3);
		View profile = AppTestBase.find(view, ProfileFragmentActivity.class).getView();
		View explore = AppTestBase.find(view, ExploreFragmentActivity.class).getView();
		View home = AppTestBase.find(view, HomeFragmentActivity.class).getView();
		ViewPager slider = home.findViewById(R.id.viewpager1);
		AppTestBase.waitFor(() -> ((RecyclerView) explore.findViewById(R.id.recyclerview1)).getAdapter() != null
				&& ((RecyclerView) home.findViewById(R.id.recyclerview2)).getAdapter() != null && slider.getAdapter() != null);
		Switch tv = profile.findViewById(R.id.switch1);
		System.out.println("== Page 0, Profile: " + tv.getText() + " [" + (tv.isChecked() ? "on" : "off") + "]");
		System.out.println("== Page 1, Explore: " + texts(explore.findViewById(R.id.linear2)) + texts(explore.findViewById(R.id.linear4)));
		rows("matches:", explore.findViewById(R.id.recyclerview1));
		System.out.println("== Page 2, Home (the pager opens on page " + view.viewpager1.getCurrentItem() + ")");
		System.out.println("slides:");
		PagerAdapter slides = slider.getAdapter();
		for (int i = 0; i < slides.getCount(); i++) {
			// instantiateItem adds each slide to the slider and returns its view.
			System.out.println("  " + texts((View) slides.instantiateItem(slider, i)));
		}
		rows(texts(home.findViewById(R.id.linear6)), home.findViewById(R.id.recyclerview1));
		rows(texts(home.findViewById(R.id.linear8)), home.findViewById(R.id.recyclerview2));
		// Looks up the dialog by its fragment tag.
		System.out.println("Telegram dialog shown: " + (view.getSupportFragmentManager().findFragmentByTag("TelegramDialog") != null));
	}
}
