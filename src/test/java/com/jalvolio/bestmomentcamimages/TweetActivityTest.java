/*
 * Robolectric tests of TweetActivity, built on Host, which supplies main, openTweet, grid and
 * drawUntil. Each test opens a tweet by its position in the first grid, then checks the pager
 * page, the favourites file, the share intent or the up navigation. Expected ids and texts come
 * from the served tweets file in newest-first order: position 0 is tweet 3119 and position 2 is
 * tweet 3117. Looper idling after each click lets the work the activity posts run before the
 * result is read.
 */
package com.jalvolio.bestmomentcamimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityClient;
import android.app.IActivityClientController;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvolio.bestmomentcamimages.tools.ObjectSerializer;
import com.jalvolio.bestmomentcamimages.tweet.TweetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class TweetActivityTest extends Host {

	/**
	 * A fragment that is only constructed has no view yet, so this relies on getItem returning the
	 * fragment the pager already shows.
	 */
	private static View page(TweetActivity tweet, int index) {
		ViewPager pager = (ViewPager) tweet.findViewById(R.id.pager_tweet);
		return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	@Test
	public void aTappedTweetOpensInThePager() throws Exception {
		// Position 2 in the grid must become pager item 2, so the pager follows the grid's order.
		TweetActivity tweet = openTweet(2);
		assertEquals(2, ((ViewPager) tweet.findViewById(R.id.pager_tweet)).getCurrentItem());
		TextView text = (TextView) page(tweet, 2).findViewById(R.id.text_tweet);
		assertEquals("Tweet 3117 #MomentCam", text.getText().toString());
		assertEquals("User 3117\n@user3117", ((TextView) page(tweet, 2).findViewById(R.id.text_user)).getText().toString());
		// A typeface other than the default shows the activity set its own font on the text.
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());
		ImageView full = (ImageView) page(tweet, 2).findViewById(R.id.image_full);
		ImageView avatar = (ImageView) page(tweet, 2).findViewById(R.id.image_avatar);
		// 48 is the width of every PNG the search server returns, so both images must be the
		// server's own images and not placeholders.
		assertTrue(drawUntil(tweet, () -> full.getDrawable().getIntrinsicWidth() == 48 && avatar.getDrawable().getIntrinsicWidth() == 48));
		// A positive height shows the image view took part in layout, not just that it got a
		// drawable.
		assertTrue(full.getHeight() > 0);
		// DepthPageTransformer: the next page waits behind this one, faded out
		assertEquals(0f, page(tweet, 3).getAlpha(), 0f);
	}

	@Test
	public void theStarStoresAndRemovesTheTweetUnderItsMediaUrl() throws Exception {
		TweetActivity tweet = openTweet(0);
		// This media URL is the key under which the favourites file stores the tweet.
		String url = (String) grid(main, 0).getItemAtPosition(0);
		SharedPreferences favourites = tweet.getSharedPreferences("MyFavoritesFile", 0);
		// One tap writes two keys, the flag under the URL and the serialised Status under "tweet"
		// + URL, which is why the test deserialises it and checks id 3119.
		tweet.findViewById(R.id.menu_item_star_off).performClick();
		assertTrue(favourites.getBoolean(url, false));
		assertEquals(3119, ((twitter4j.Status) ObjectSerializer.deserialize(favourites.getString("tweet" + url, null))).getId());
		// The menu is rebuilt only after the main looper runs, and then the off star is gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(tweet.findViewById(R.id.menu_item_star_off));
		tweet.findViewById(R.id.menu_item_star_on).performClick();
		// Removing must drop both keys, because the file held nothing else before the first tap.
		assertTrue(favourites.getAll().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(tweet.findViewById(R.id.menu_item_star_on));
	}

	/** What the ShareActionProvider shares: the intent of its (library-private) ActivityChooserModel. */
	private static Intent shared(TweetActivity tweet) throws Exception {
		// Reflection on private names ties this helper to the support library's internals, and a
		// rename there breaks it with NoSuchMethodException.
		Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
		Method get = model.getDeclaredMethod("get", Context.class, String.class), getIntent = model.getDeclaredMethod("getIntent");
		get.setAccessible(true);
		getIntent.setAccessible(true);
		// get is static and keyed by context and history file name, so with the provider's default
		// name it returns the very model the provider fills.
		return (Intent) getIntent.invoke(get.invoke(null, tweet, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
	}

	@Test
	public void aPageChangeSharesThatPagesImage() throws Exception {
		TweetActivity tweet = openTweet(0);
		// the first page is shared before any swipe
		assertEquals(Uri.parse((String) grid(main, 0).getItemAtPosition(0)), shared(tweet).getParcelableExtra(Intent.EXTRA_STREAM));
		((ViewPager) tweet.findViewById(R.id.pager_tweet)).setCurrentItem(1);
		// Running posted main-thread work lets the page change reach the share provider before its
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = shared(tweet);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		// Grid position 1 matches pager page 1, so the shared stream follows the page shown.
		assertEquals(Uri.parse((String) grid(main, 0).getItemAtPosition(1)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void upReturnsToMainActivity() throws Exception {
		TweetActivity tweet = openTweet(0);
		// Activity.navigateUpTo asks the system, which Robolectric leaves out: a stand-in hears it
		Intent[] up = new Intent[1];
		// The handler takes every controller call as navigateUpTo, whose second argument is the
		// target intent, and answers true so navigation counts as done.
		ActivityClient.setActivityClientController((IActivityClientController) Proxy.newProxyInstance(
				IActivityClientController.class.getClassLoader(), new Class<?>[] { IActivityClientController.class }, (proxy, method, args) -> {
					up[0] = (Intent) args[1];
					return true;
				}));
		shadowOf(tweet).clickMenuItem(android.R.id.home);
		ActivityClient.setActivityClientController(null);
		// The up intent must name MainActivity as the parent to return to.
		assertEquals(MainActivity.class.getName(), up[0].getComponent().getClassName());
	}
}
