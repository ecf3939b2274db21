package com.jalvolio.bestmomentcamimages;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (mvn test leaves it out): runs MainActivity in its host, Robolectric, on
 * the stand-in search server serving -Dtweets=FILE (stubs/twitter/tweets.json when not given),
 * prints what the screen shows and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The property names the tweets data file the server searches; a relative path resolves
		// against the working directory.
		Host.startServer(System.getProperty("tweets", "stubs/twitter/tweets.json"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both grids must hold items first, because with no children the draw check below would
		// pass at once.
		Host.waitFor(() -> Host.grid(main, 0).getCount() > 0 && Host.grid(main, 1).getCount() > 0);
		GridView shown = Host.grid(main, 0);
		Host.drawUntil(main, () -> {
			for (int i = 0; i < shown.getChildCount(); i++) {
				// A non-positive intrinsic width counts as not yet loaded; the server's PNGs are
				// 48 pixels wide.
				if (((ImageView) shown.getChildAt(i)).getDrawable().getIntrinsicWidth() <= 0) {
					return false;
				}
			}
			return true;
		});
		System.out.println("title: " + main.getSupportActionBar().getTitle());
		for (int page = 0; page < 2; page++) {
			GridView grid = Host.grid(main, page);
			System.out.println(main.getResources().getStringArray(R.array.page_titles)[page] + ": " + grid.getCount() + " images");
			for (int i = 0; i < grid.getCount(); i++) {
				System.out.println("  " + grid.getItemAtPosition(i));
			}
		}
		System.out.println("drawer:");
		for (String row : Host.drawerRows(main, R.id.left_drawer)) {
			System.out.println("  " + row);
		}
		// FileOutputStream throws if the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			Host.shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Host.server.stop();
	}
}
