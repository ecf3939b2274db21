/*
 * Robolectric tests of the favourites screen, run on the tweets Host serves. They cover starring a
 * tweet and finding it in the favourites grid, and skipping a saved favourite that cannot be read
 * back. They also cover the drawer's other options. Activities are built directly, from the intent
 * an earlier screen started where one is needed.
 */
package com.jalvolio.bestmomentcamimages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import com.jalvolio.bestmomentcamimages.tweet.TweetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavouritesActivityTest extends Host {

	/**
	 * Waits up to 10 s for the grid to fill; a grid that stays empty is returned anyway and the
	 * caller's assertion fails.
	 */
	private static GridView favouritesGrid(FavouritesActivity favourites) throws InterruptedException {
		GridView grid = (GridView) favourites.findViewById(R.id.gridview_favourites);
		waitFor(() -> grid.getCount() > 0);
		return grid;
	}

	@Test
	public void starredTweetsShowInTheFavouritesAndOpen() throws Exception {
		// Position 1 of the popular grid is 3118, the second most favourited; it becomes the only
		// favourite.
		openTweet(1).findViewById(R.id.menu_item_star_off).performClick();
		tapDrawerRow(main, R.id.left_drawer, "Favourites");
		// Starts the favourites screen from the intent the drawer tap produced.
		FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = favouritesGrid(favourites);
		assertEquals(asList(3118), ids(grid));
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		assertEquals(TweetActivity.class.getName(), open.getComponent().getClassName());
		// The tapped grid position and the list of shown tweets both travel in the intent.
		assertEquals(0, open.getIntExtra("position", -1));
		assertEquals(3118, ((ArrayList<twitter4j.Status>) open.getSerializableExtra("tweets")).get(0).getId());
		tapDrawerRow(favourites, R.id.left_drawer_favourites, "Home");
		Intent home = shadowOf(favourites).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Home reuses the existing MainActivity and clears what is above it; the assertion expects
		// this flag and no other.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}

	@Test
	public void aFavouriteThatDoesNotDeserializeIsLeftOut() throws Exception {
		openTweet(0).findViewById(R.id.menu_item_star_off).performClick();
		// A value under a favourites-style key that is not a serialized tweet; only tweet 3119 may
		// show.
		main.getSharedPreferences("MyFavoritesFile", 0).edit().putString("tweethttp://broken", "not a tweet").commit();
		FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
		assertEquals(asList(3119), ids(favouritesGrid(favourites)));
	}

	@Test
	public void theOtherOptionsRateShareTheProVersionAndAbout() throws Exception {
		FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
		tapDrawerRow(favourites, R.id.left_drawer_favourites, "Pro version");
		assertEquals("market://details?id=com.sample_dev.bestmomentcampro", shadowOf(favourites).getNextStartedActivity().getDataString());
		tapDrawerRow(favourites, R.id.left_drawer_favourites, "Share the app");
		Intent chooser = shadowOf(favourites).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is the store link, a blank line, then the share_app string.
		assertEquals("market://details?id=com.jalvolio.bestmomentcamimages\n\n" + favourites.getString(R.string.share_app),
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		tapDrawerRow(favourites, R.id.left_drawer_favourites, "About");
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(favourites.getString(R.string.dialog_title), shadowOf(about).getTitle());
		assertEquals(favourites.getString(R.string.dialog_message), shadowOf(about).getMessage());
		assertEquals(R.drawable.ic_action_about, shadowOf(about).getIconId());
		assertEquals(favourites.getString(R.string.ok), about.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		// no app takes market links: a toast says so, on both screens
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tapDrawerRow(favourites, R.id.left_drawer_favourites, "Rate this app");
		assertEquals(favourites.getString(R.string.market_failed), ShadowToast.getTextOfLatestToast());
		// Cleared so the next check can only pass on a toast from the main screen.
		ShadowToast.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tapDrawerRow(main, R.id.left_drawer, "Rate this app");
		assertEquals(favourites.getString(R.string.market_failed), ShadowToast.getTextOfLatestToast());
	}
}
