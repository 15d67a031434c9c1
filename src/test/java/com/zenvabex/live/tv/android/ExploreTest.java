/*
 * Tests the Explore page against the stub server: match cards with a time or a LIVE or Finished
 * status, the no-matches text, card taps into the servers dialog, the Telegram button, the
 * schedule button and GadwelActivity's rows.
 */
package com.zenvabex.live.tv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExploreTest extends AppTestBase {
	
	/**
	 * Must match the toast text of ServersDialogFragmentActivity exactly.
	 */
	private static final String NO_SERVER = "لم يتم اضافة سيرفر مشاهدة حتي الان ،، حاول لاحقا .";
	
	private static String time(long seconds) {
		// Seconds are multiplied by 1000 for Date, and SimpleDateFormat uses the default time zone
		// as the app does, so both sides agree.
		return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date(seconds * 1000L));
	}
	
	/** The Explore page once its matches have loaded, with Home's lists loaded too. */
	private View explore(ViewActivity view) {
		View page = find(view, ExploreFragmentActivity.class).getView();
		RecyclerView matches = page.findViewById(R.id.recyclerview1);
		// Also waits for data2.json, since card taps look items up in the stored lists, which load
		// apart from the matches.
		waitFor(() -> matches.getAdapter() != null && app.getSharedPreferences("data", 0).contains("data2.json"));
		return page;
	}
	
	/** Binds match card position of the page's list, as the list itself does. */
	private static View card(View page, int position) {
		RecyclerView matches = page.findViewById(R.id.recyclerview1);
		// Creating and binding a holder directly gives a bound card without waiting for a layout
		// pass.
		RecyclerView.ViewHolder holder = matches.getAdapter().createViewHolder(matches, 0);
		matches.getAdapter().bindViewHolder(holder, position);
		return holder.itemView;
	}
	
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
	
	@Test
	public void matchesShowAsCardsWithTimeLiveOrFinished() {
		View page = explore(start());
		// The stub holds four matches: the first two show their time, the third is live and the
		// fourth finished.
		assertEquals(4, ((RecyclerView) page.findViewById(R.id.recyclerview1)).getAdapter().getItemCount());
		View first = card(page, 0);
		assertEquals("Red Lions", text(first, R.id.team1));
		assertEquals("Blue Sharks", text(first, R.id.team2));
		assertEquals(time(1781546400L), text(first, R.id.time));
		assertEquals(View.VISIBLE, first.findViewById(R.id.time).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.statue).getVisibility());
		assertEquals(View.VISIBLE, card(page, 1).findViewById(R.id.time).getVisibility());
		assertEquals("LIVE", text(card(page, 2), R.id.statue));
		assertEquals("Finished", text(card(page, 3), R.id.statue));
		// textview3 is the no-matches text and stays hidden while the list has entries.
		assertEquals(View.GONE, page.findViewById(R.id.textview3).getVisibility());
	}
	
	@Test
	public void emptyMatchListShowsTheNoMatchesText() {
		// An empty JSON array must hide the list and show textview3 instead.
		StubServer.override("matches.json", 200, "[]");
		View page = find(start(), ExploreFragmentActivity.class).getView();
		waitFor(() -> page.findViewById(R.id.textview3).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.recyclerview1).getVisibility());
	}
	
	@Test
	public void cardTapOpensTheServersDialogWhoseTapOpensTheServer() {
		ViewActivity view = start();
		// The first card's item has two servers in the stub data, and the second is "SD".
		card(explore(view), 0).findViewById(R.id.cardview1).performClick();
		waitFor(() -> view.getSupportFragmentManager().findFragmentByTag("ServersDialog") != null);
		DialogFragment dialog = (DialogFragment) view.getSupportFragmentManager().findFragmentByTag("ServersDialog");
		ListView servers = dialog.getView().findViewById(R.id.listview1);
		assertEquals(2, servers.getCount());
		assertEquals("SD", servers.getItemAtPosition(1));
		servers.performItemClick(null, 1, 1);
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://example.com/live/sports1-sd.m3u8", open.getDataString());
	}
	
	@Test
	public void cardWithoutServerShowsTheMessageAndNoDialog() {
		ViewActivity view = start();
		// The fourth card's item has no servers, so the toast shows and no dialog remains.
		card(explore(view), 3).findViewById(R.id.cardview1).performClick();
		waitFor(() -> NO_SERVER.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(view.getSupportFragmentManager().findFragmentByTag("ServersDialog"));
	}
	
	@Test
	public void serversDialogWithoutServersShowsTheMessage() {
		ViewActivity view = start();
		explore(view);
		// Writes type and id as ViewAnimeActivity does, naming item 5 of data.json, which is
		// expected to have no servers.
		app.getSharedPreferences("data", 0).edit().putString("type", "1").putString("id", "5").commit();
		new ServersDialogFragmentActivity().show(view.getSupportFragmentManager(), "ServersDialog");
		waitFor(() -> NO_SERVER.equals(ShadowToast.getTextOfLatestToast()));
		// The dialog dismisses itself, so its tag leaves the fragment manager.
		waitFor(() -> view.getSupportFragmentManager().findFragmentByTag("ServersDialog") == null);
	}
	
	@Test
	public void telegramButtonOpensTheChannel() {
		ViewActivity view = start();
		explore(view).findViewById(R.id.imageview2).performClick();
		assertEquals("https://t.me/example_sports_channel", nextStarted().getDataString());
	}
	
	@Test
	public void scheduleButtonsAskToRetryBeforeLoadingThenOpenTheSchedule() throws Exception {
		// While matches.json fails, tapping linear4 must show the retry toast and start nothing.
		StubServer.override("matches.json", 500, "down");
		View failed = find(start(), ExploreFragmentActivity.class).getView();
		failed.findViewById(R.id.linear4).performClick();
		assertEquals("حاول مره اخري !!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		// Clearing the overrides restores the stub files for the second launch.
		StubServer.overrides.clear();
		View page = explore(start());
		page.findViewById(R.id.imageview5).performClick();
		Intent schedule = nextStarted();
		assertEquals(GadwelActivity.class.getName(), schedule.getComponent().getClassName());
		// The schedule receives the matches body unchanged as its "json" extra.
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/matches.json")), "UTF-8"), schedule.getStringExtra("json"));
	}
	
	@Test
	public void scheduleShowsOneRowPerMatch() throws Exception {
		String json = new String(Files.readAllBytes(Paths.get("stubs/server/matches.json")), "UTF-8");
		GadwelActivity schedule = Robolectric.buildActivity(GadwelActivity.class, new Intent(app, GadwelActivity.class).putExtra("json", json)).setup().get();
		LinearLayout rows = schedule.findViewById(R.id.linear1);
		// One row per match, in file order: four rows for the four stub matches.
		assertEquals(4, rows.getChildCount());
		assertEquals("Green Eagles", text(rows.getChildAt(1), R.id.team1));
		assertEquals("Yellow Wolves", text(rows.getChildAt(1), R.id.team2));
		assertEquals(time(1781553600L), text(rows.getChildAt(1), R.id.time));
	}
}
