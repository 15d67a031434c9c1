/*
 * Tests the Home page end to end against the stub server. It covers the fetch and decrypt of both
 * lists into prefs, the failure toast and the retry on the next launch, and cached lists that skip
 * the fetch. It also covers the slider's timing and its routing by type, row and see-all
 * navigation down to the servers dialog, the Telegram dialog, and a stored notification routed
 * once.
 */
package com.zenvabex.live.tv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTest extends AppTestBase {
	
	/** The Home page once its rows (and, outside TV mode, its slider) have loaded. */
	private HomeFragmentActivity home(ViewActivity view) {
		HomeFragmentActivity home = find(view, HomeFragmentActivity.class);
		// Both adapters must be set: recyclerview2 shows that the second list has loaded, and
		// viewpager1 that the slider has; TV mode is off unless a test turns it on.
		waitFor(() -> ((RecyclerView) home.getView().findViewById(R.id.recyclerview2)).getAdapter() != null
				&& ((ViewPager) home.getView().findViewById(R.id.viewpager1)).getAdapter() != null);
		return home;
	}
	
	private static List<String> names(ArrayList<HashMap<String, Object>> items) {
		List<String> names = new ArrayList<>();
		for (HashMap<String, Object> item : items) {
			names.add(item.get("name").toString());
		}
		return names;
	}
	
	private static View row(View page, int list, int position) {
		RecyclerView row = page.findViewById(list);
		RecyclerView.ViewHolder holder = row.getAdapter().createViewHolder(row, 0);
		row.getAdapter().bindViewHolder(holder, position);
		return holder.itemView;
	}
	
	private static ListView servers(FragmentActivity activity) {
		// show adds the fragment through a transaction that runs later, so the tag is waited for
		// before reading the list.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ServersDialog") != null);
		return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ServersDialog")).getView().findViewById(R.id.listview1);
	}
	
	@Test
	public void firstLaunchFetchesDecryptsAndShowsBothRowsInOrder() {
		ViewActivity view = start();
		View page = home(view).getView();
		// Each row is sorted by "order": the first holds data.json's three items, the second
		// data2.json's two.
		assertEquals(List.of("Sports 1", "Sports 2", "Sports 3"), names(((HomeFragmentActivity.Recyclerview1Adapter) ((RecyclerView) page.findViewById(R.id.recyclerview1)).getAdapter())._data));
		assertEquals(List.of("News Plus", "Movies"), names(((HomeFragmentActivity.Recyclerview2Adapter) ((RecyclerView) page.findViewById(R.id.recyclerview2)).getAdapter())._data));
		assertTrue(app.getSharedPreferences("data", 0).getString("data2.json", "").startsWith("["));
		// The first launch is expected to mark prefs "open" and show the Telegram dialog, and
		// recyclerview3 to hold four entries.
		assertEquals("open", app.getSharedPreferences("open", 0).getString("open", ""));
		assertNotNull(view.getSupportFragmentManager().findFragmentByTag("TelegramDialog"));
		assertEquals(4, ((RecyclerView) page.findViewById(R.id.recyclerview3)).getAdapter().getItemCount());
	}
	
	@Test
	public void failedRequestOrUndecryptableBodyShowsRequestFailed() {
		// A 404 on data.json reaches Api's onFailure through RequestNetwork's error path, so the
		// page shows the failure toast and leaves recyclerview1 without an adapter.
		StubServer.override("data.json", 404, "missing");
		View page = find(start(), HomeFragmentActivity.class).getView();
		waitFor(() -> ShadowToast.showedToast("فشل الطلب"));
		assertNull(((RecyclerView) page.findViewById(R.id.recyclerview1)).getAdapter());
		ShadowToast.reset();
		// A failed fetch is tried again on the next launch.
		StubServer.override("data.json", 200, "not encrypted");
		find(start(), HomeFragmentActivity.class);
		waitFor(() -> ShadowToast.showedToast("فشل الطلب"));
		assertFalse(app.getSharedPreferences("data", 0).contains("data.json"));
		StubServer.overrides.clear();
		page = home(start()).getView();
		// With the stub restored, the third launch fetches again and shows three items.
		assertEquals(3, ((RecyclerView) page.findViewById(R.id.recyclerview1)).getAdapter().getItemCount());
	}
	
	@Test
	public void laterLaunchShowsTheCachedRowsWithoutFetching() {
		home(start());
		// Clearing the request log after the first launch leaves only the second launch's
		// requests.
		StubServer.requests.clear();
		View page = home(start()).getView();
		assertEquals(3, ((RecyclerView) page.findViewById(R.id.recyclerview1)).getAdapter().getItemCount());
		// The stored lists must be reused, with neither file requested again.
		assertFalse(StubServer.requests.contains("data.json"));
		assertFalse(StubServer.requests.contains("data2.json"));
	}
	
	@Test
	public void sliderAdvancesEveryFiveSecondsUntilItsViewIsDestroyed() {
		ViewActivity view = start();
		ViewPager slider = home(view).getView().findViewById(R.id.viewpager1);
		// The slider starts on its last page, index 3, and each five-second tick moves it one page
		// back.
		assertEquals(3, slider.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(2, slider.getCurrentItem());
		// After recreate the old slider's timer must stop: ten more seconds leave the old view on
		// page 2.
		view.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(2, slider.getCurrentItem());
	}
	
	@Test
	public void slideTapRoutesByItsType() {
		ViewActivity view = start();
		ViewPager slider = home(view).getView().findViewById(R.id.viewpager1);
		PagerAdapter slides = slider.getAdapter();
		// Sorted by order, then reversed: the link, sections, servers, item page.
		((View) slides.instantiateItem(slider, 0)).findViewById(R.id.linear9).performClick();
		assertEquals("https://example.com/news", nextStarted().getDataString());
		((View) slides.instantiateItem(slider, 1)).findViewById(R.id.linear9).performClick();
		Intent sections = nextStarted();
		assertEquals(SectionsActivity.class.getName(), sections.getComponent().getClassName());
		// The sections slide opens SectionsActivity with its section as the "type" extra.
		assertEquals("2", sections.getStringExtra("type"));
		((View) slides.instantiateItem(slider, 2)).findViewById(R.id.linear9).performClick();
		assertEquals("Main", servers(view).getItemAtPosition(0));
		// The servers slide commits id "3" to prefs "data" before showing the dialog, as
		// ViewAnimeActivity does.
		assertEquals("3", app.getSharedPreferences("data", 0).getString("id", ""));
		((View) slides.instantiateItem(slider, 3)).findViewById(R.id.linear9).performClick();
		Intent item = nextStarted();
		assertEquals(ViewAnimeActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("1", item.getStringExtra("id"));
		assertEquals("1", item.getStringExtra("type"));
	}
	
	@Test
	public void rowItemOpensItsPageWhoseWatchButtonListsItsServers() {
		View page = home(start()).getView();
		row(page, R.id.recyclerview1, 0).findViewById(R.id.cardview1).performClick();
		Intent open = nextStarted();
		assertEquals("Sports 1", open.getStringExtra("Name"));
		ViewAnimeActivity item = Robolectric.buildActivity(ViewAnimeActivity.class, open).setup().get();
		assertEquals("Sports 1", ((android.widget.TextView) item.findViewById(R.id.textview1)).getText().toString());
		assertEquals("ig", item.findViewById(R.id.imageview1).getTransitionName());
		item.findViewById(R.id.button1).performClick();
		// The Watch button stored type "1", and the dialog lists the item's two servers.
		assertEquals(2, servers(item).getCount());
		assertEquals("1", app.getSharedPreferences("data", 0).getString("type", ""));
	}
	
	@Test
	public void seeAllOpensTheSectionWhoseItemOpensItsPage() {
		View page = home(start()).getView();
		// The slides hold an imageview3 too: look below the second row's header.
		page.findViewById(R.id.linear8).findViewById(R.id.imageview3).performClick();
		Intent open = nextStarted();
		assertEquals("2", open.getStringExtra("type"));
		SectionsActivity sections = Robolectric.buildActivity(SectionsActivity.class, open).setup().get();
		GridView grid = sections.findViewById(R.id.gridview1);
		// After sorting by order, position 1 is Movies, whose id "4" and type "2" reach the item
		// page.
		assertEquals("Movies", ((HashMap<?, ?>) grid.getItemAtPosition(1)).get("name"));
		grid.performItemClick(null, 1, 1);
		Intent item = nextStarted();
		assertEquals("4", item.getStringExtra("id"));
		assertEquals("2", item.getStringExtra("type"));
		assertEquals("Movies", item.getStringExtra("Name"));
	}
	
	@Test
	public void telegramDialogJoinsTheChannelAndCloses() {
		ViewActivity view = start();
		home(view);
		DialogFragment dialog = (DialogFragment) view.getSupportFragmentManager().findFragmentByTag("TelegramDialog");
		dialog.getView().findViewById(R.id.join).performClick();
		assertEquals("https://t.me/example_sports_channel", nextStarted().getDataString());
		// Join opened the channel but left the dialog open; Close then removes it.
		dialog.getView().findViewById(R.id.close).performClick();
		waitFor(() -> view.getSupportFragmentManager().findFragmentByTag("TelegramDialog") == null);
	}
	
	@Test
	public void storedNotificationIsRoutedOnceThenCleared() {
		// Notification type "2" routes to the item page for the given section and id; below, type
		// "1" passes its section as "type" and type "4" opens its link.
		Intent launch = new Intent(app, MainActivity.class).putExtra("type", "2").putExtra("section", "1").putExtra("id", "1");
		HomeFragmentActivity home = home(start(launch));
		Intent item = nextStarted();
		assertEquals(ViewAnimeActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("1", item.getStringExtra("id"));
		SharedPreferences noti = app.getSharedPreferences("noti", 0);
		// After routing, every noti key is removed, so the next _notif call starts nothing.
		assertTrue(noti.getAll().isEmpty());
		home._notif();
		assertNull(nextStarted());
		// Values written straight into prefs "noti" are routed the same way without a new launch.
		noti.edit().putString("type", "1").putString("section", "1").commit();
		home._notif();
		assertEquals("1", nextStarted().getStringExtra("type"));
		noti.edit().putString("type", "4").putString("link", "https://example.com/goal").commit();
		home._notif();
		assertEquals("https://example.com/goal", nextStarted().getDataString());
		assertTrue(noti.getAll().isEmpty());
	}
}
