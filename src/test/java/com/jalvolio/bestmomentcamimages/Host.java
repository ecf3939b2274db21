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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import searchserver.SearchServer;

/** Runs the app in its host, Robolectric, on the stand-in search server, as its users do. */
public class Host {
	static SearchServer server;

	/** Starts the search server on the tweets of the file and points twitter4j at it. */
	static void startServer(String tweetsFile) throws Exception {
		server = new SearchServer(tweetsFile);
		System.setProperty("twitter4j.restBaseURL", server.restBaseURL());
	}

	/** Runs the main looper, its clock going with the real one, until the condition holds (10 s at most). */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** Draws the screen (Ion loads an image once its view is drawn) until the condition holds. */
	static Bitmap drawUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		waitFor(() -> {
			screen.draw(new Canvas(bitmap));
			return condition.getAsBoolean();
		});
		// and on while the images fade in
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			screen.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	static GridView grid(MainActivity main, int page) {
		return (GridView) main.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.gridview);
	}

	static ATableView drawer(Activity activity, int containerId) {
		return (ATableView) ((FrameLayout) activity.findViewById(containerId)).getChildAt(0);
	}

	/** The drawer's lines as it shows them: titles as they are, rows indented. */
	static List<String> drawerRows(Activity activity, int containerId) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = drawer(activity, containerId).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			rows.add(row instanceof ATableViewCell ? "  " + ((ATableViewCell) row).getTextLabel().getText() : ((TextView) row).getText().toString());
		}
		return rows;
	}

	/** Taps the drawer row of that label. */
	static void tapDrawerRow(Activity activity, int containerId, String label) {
		int position = drawerRows(activity, containerId).indexOf("  " + label);
		drawer(activity, containerId).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
