/*
 * Robolectric tests of the main screen on Host's tweets. They cover what the popular and recent
 * grids show and hand on, how popular searches page and restart, and a language choice from the
 * drawer. They also cover the home button, the drawers' rows with cell reuse, and a server that is
 * down. Searches are checked through the request strings the server recorded.
 */
package com.jalvolio.bestmomentcamimages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jalvero.atableview.view.ATableViewCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Host {

	private List<String> popularSearches() {
		// Popular searches only, in the order the server received them; the recent page's searches
		// are left out.
		return server.searches.stream().filter(search -> search.contains("result_type=popular")).collect(Collectors.toList());
	}

	@Test
	public void theGridsShowTheFirstMediaOfEachMatchingTweet() throws Exception {
		GridView popular = startMain();
		// the 99 most favourited tweets with the hashtag, less 2500, which has no media
		List<Integer> expected = new ArrayList<Integer>();
		// 3119 down to 3022: 98 hashtag tweets with media, most favourited first.
		for (int id = 3119; id >= 3022; id--) {
			expected.add(id);
		}
		assertEquals(expected, ids(popular));
		GridView recent = grid(main, 1);
		assertTrue(waitFor(() -> recent.getCount() > 0));
		runFor(200);
		// Every id is 3021 or higher, so the Spanish tweets, 2500, 2600 and the older English
		// tweets do not show.
		assertTrue(ids(recent).stream().allMatch(id -> id >= 3021));
		// the tweets a tap hands on are those whose images the grid shows, even where RECENT hides some
		recent.performItemClick(null, 0, 0);
		List<twitter4j.Status> tweets = (List<twitter4j.Status>) shadowOf(main).getNextStartedActivity().getSerializableExtra("tweets");
		assertEquals(ids(recent), tweets.stream().map(tweet -> (int) tweet.getId()).collect(Collectors.toList()));
	}

	@Test
	public void nearingTheEndLoadsTheNextPageThenAShortPageRestartsWithoutLanguage() throws Exception {
		GridView popular = startMain();
		// 97 is the last position of the first page, which brings on the next search.
		popular.setSelection(97);
		// The first page, the next page and the restart.
		assertTrue(waitFor(() -> popularSearches().size() >= 3));
		List<String> searches = popularSearches();
		assertFalse(searches.get(0).contains("max_id"));
		// the full first page: the next one goes on from its oldest tweet
		assertTrue(searches.get(1).contains("max_id=3022"));
		// that page is short: the search starts again, with no language filter
		assertTrue(searches.get(2).contains("lang=&") && !searches.get(2).contains("max_id"));
		// The second page starts again at 3022, the max_id, so positions 98 and 99 hold 3022 and
		// then 3021.
		assertEquals(asList(3022, 3021), ids(popular).subList(98, 100));
	}

	@Test
	public void aLanguageFromTheDrawerRefillsTheGridsWithThatLanguage() throws Exception {
		GridView popular = startMain();
		tapDrawerRow(main, R.id.left_drawer, "Español");
		// The three Spanish tweets with media come first after the refill, most favourited first.
		assertTrue(waitFor(() -> popular.getCount() >= 3));
		assertEquals(asList(2003, 2002, 2001), ids(popular).subList(0, 3));
		// Index 0 is the search from start-up, so index 1 is the one after the language choice.
		assertTrue(popularSearches().get(1).contains("lang=es"));
	}

	@Test
	public void theHomeButtonOpensAndClosesTheDrawer() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// Goes through onOptionsItemSelected to the drawer toggle.
		shadowOf(main).clickMenuItem(android.R.id.home);
		// The drawer moves only while drawn, so frames are drawn until it is open and the title
		// has changed.
		assertTrue(drawUntil(main, () -> drawerLayout.isDrawerOpen(Gravity.START)
				&& main.getString(R.string.title_drawer).equals(main.getSupportActionBar().getTitle())));
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertTrue(drawUntil(main, () -> !drawerLayout.isDrawerOpen(Gravity.START)
				&& main.getString(R.string.app_name).equals(main.getSupportActionBar().getTitle())));
	}

	@Test
	public void theDrawersShowTheirSectionsAndReuseCells() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(asList("Go to", "  Home", "  Favourites", "Language", "  English", "  Español", "  Português", "  日本語",
				"Only tweets in this language", "Other options", "  Rate this app", "  Share the app", "  Pro version", "  About"),
				drawerRows(main, R.id.left_drawer));
		FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
		assertEquals(asList("Go to", "  Home", "  Favourites", "Other options", "  Rate this app", "  Share the app", "  Pro version", "  About"),
				drawerRows(favourites, R.id.left_drawer_favourites));
		// a cell that scrolled away is handed back for another row, at the delegate's height
		ListAdapter adapter = drawer(main, R.id.left_drawer).getAdapter();
		// Position 1 is Home, after the Go to title; position 4 is English.
		View home = adapter.getView(1, null, null);
		// The data source reuses the handed-back cell instead of building a new one.
		assertSame(home, adapter.getView(4, home, null));
		assertEquals("English", ((ATableViewCell) home).getTextLabel().getText());
		assertNull(((ATableViewCell) home).getImageView().getDrawable());
		// 34 dp from MainActivity's delegate, multiplied by density; e.g. 34 px at density 1.
		assertEquals(Math.round(34 * main.getResources().getDisplayMetrics().density), home.getLayoutParams().height);
	}

	@Test
	public void withTheSearchServerDownTheGridsStayEmpty() throws Exception {
		// Stopped before the activity starts, so every search fails from the first.
		server.stop();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 1.5 s for the searches to fail; the activity must stay open with both grids empty.
		runFor(1500);
		assertEquals(0, grid(main, 0).getCount() + grid(main, 1).getCount());
		assertFalse(main.isFinishing());
	}
}
