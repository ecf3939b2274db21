/*
 * Base for the app's Robolectric tests. Before each test it writes a fixed set of tweets to a
 * temporary JSON file, starts a SearchServer on it and points twitter4j's REST base URL there;
 * after each test it stops the server. Helpers start the main screen, open a tweet, wait while
 * running the main looper, draw the screen, and read or tap the drawers by their visible labels.
 * Waiting follows the real clock in 20 ms steps, so loads take real time.
 */
package com.jalvolio.bestmomentcamimages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvero.atableview.view.ATableView;
import com.jalvero.atableview.view.ATableViewCell;

import com.jalvolio.bestmomentcamimages.tweet.TweetActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import searchserver.SearchServer;

/** Runs the app in its host, Robolectric, on the stand-in search server, as its users do. */
public class Host {
	/**
	 * Static so the static helpers can reach it; each test replaces it in serveTestTweets.
	 */
	static SearchServer server;
	protected MainActivity main;
	/** What drawUntil drew last. */
	static Bitmap shot;

	@Before
	public void serveTestTweets() throws Exception {
		startServer(testTweets());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the app and waits for the first page of the popular grid. */
	protected GridView startMain() throws InterruptedException {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView popular = grid(main, 0);
		// 98 is the first popular page: the 99 most favourited tweets with the hashtag, less 2500,
		// which has no media.
		waitFor(() -> popular.getCount() >= 98);
		// and for that load to end
		runFor(200);
		return popular;
	}

	/** Starts the app and taps the image at that position of the popular grid. */
	protected TweetActivity openTweet(int position) throws InterruptedException {
		GridView popular = startMain();
		// getChildAt counts from the first visible child, which is position 0 right after start.
		popular.performItemClick(popular.getChildAt(position), position, position);
		return Robolectric.buildActivity(TweetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Starts the search server on the tweets of the file and points twitter4j at it. */
	static void startServer(String tweetsFile) throws Exception {
		server = new SearchServer(tweetsFile);
		// Set before the activity is built, so the app's searches go to this server.
		System.setProperty("twitter4j.restBaseURL", server.restBaseURL());
	}

	/**
	 * The tests' tweets: 120 in English with media (3000 to 3119, the newer the more favourited),
	 * 3 in Spanish with media (2001 to 2003), a popular one without media (2500) and a most popular
	 * one without the hashtag (2600).
	 */
	static String testTweets() throws Exception {
		StringBuilder json = new StringBuilder("[");
		for (int id = 3000; id < 3120; id++) {
			// English tweets get favourites equal to id - 3000, so 3119 has 119 and ranks first.
			json.append(tweet(id, "en", id - 3000, true, "#MomentCam")).append(',');
		}
		for (int id = 2001; id <= 2003; id++) {
			json.append(tweet(id, "es", id - 2000, true, "#MomentCam")).append(',');
		}
		// 2500 outranks every English tweet but has no media; 2600 outranks it but lacks the
		// hashtag, so both must stay out of the grids.
		json.append(tweet(2500, "en", 200, false, "#MomentCam")).append(',').append(tweet(2600, "en", 300, true, "")).append(']');
		File file = File.createTempFile("tweets", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), json.toString().getBytes("UTF-8"));
		return file.getPath();
	}

	private static String tweet(int id, String lang, int favourites, boolean media, String hashtag) {
		return "{\"id\":" + id + ",\"text\":\"Tweet " + id + " " + hashtag + "\",\"lang\":\"" + lang + "\",\"favorite_count\":"
				+ favourites + ",\"media\":" + media + ",\"user\":{\"name\":\"User " + id + "\",\"screen_name\":\"user" + id + "\"}}";
	}

	/** The ids of the tweets whose media a grid shows, in its order. */
	static List<Integer> ids(GridView grid) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < grid.getCount(); i++) {
			// Takes the id from the media file name; e.g. a URL ending in /media3118.png gives
			// 3118.
			ids.add(Integer.valueOf(((String) grid.getItemAtPosition(i)).replaceAll(".*/media(\\d+)\\.png", "$1")));
		}
		return ids;
	}

	/** Runs the main looper, its clock going with the real one, until the condition holds (10 s at most). */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each step advances the looper by 20 ms and then checks; false after 10 s of real time.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** Runs the main looper for that many milliseconds. */
	static void runFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Capped, like every waitFor, at 10 s, whatever millis is.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Draws the screen (Ion loads an image, and the drawer moves, only while drawn) until the
	 * condition holds, then on while the images fade in; whether it held.
	 */
	static boolean drawUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
		View screen = activity.getWindow().getDecorView();
		// Sized to the decor view, which must already be laid out, as setup() does, because
		// createBitmap rejects a zero size.
		shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		boolean held = waitFor(() -> {
			screen.draw(new Canvas(shot));
			return condition.getAsBoolean();
		});
		// 25 more frames of 20 ms, 500 ms in all, whether the condition held or not.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			screen.draw(new Canvas(shot));
		}
		return held;
	}

	static GridView grid(MainActivity main, int page) {
		// Relies on the fragment manager listing the pager's fragments in page order: 0 popular, 1
		// recent.
		return (GridView) main.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.gridview);
	}

	static ATableView drawer(Activity activity, int containerId) {
		// The ATableView is the first child that setNavigationDrawer added to the container.
		return (ATableView) ((FrameLayout) activity.findViewById(containerId)).getChildAt(0);
	}

	/** The drawer's lines as it shows them: titles as they are, rows indented. */
	static List<String> drawerRows(Activity activity, int containerId) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = drawer(activity, containerId).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh view per row, with nothing recycled, so the labels match what the data
			// source gives now.
			View row = adapter.getView(i, null, null);
			rows.add(row instanceof ATableViewCell ? "  " + ((ATableViewCell) row).getTextLabel().getText() : ((TextView) row).getText().toString());
		}
		return rows;
	}

	/** Taps the drawer row of that label. */
	static void tapDrawerRow(Activity activity, int containerId, String label) {
		// Rows are matched with their two-space indent, so a title with the same text is never
		// picked; an unknown label gives -1.
		int position = drawerRows(activity, containerId).indexOf("  " + label);
		drawer(activity, containerId).performItemClick(null, position, position);
		// Runs what the tap posted, such as starting an activity, before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
