/*
 * Sets up the main screen. It gives the action bar the shared colour and a home button that
 * toggles the drawer, and puts a ViewPager over two fixed ShowImagesFragment pages. The drawer
 * holds an ATableView whose delegate acts by section. The drawer toggle is created in onCreate and
 * used afterwards by onPostCreate, the configuration and menu callbacks, and the delegate.
 */
package com.jalvolio.bestmomentcamimages;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.jalvolio.bestmomentcamimages.ATableView.MainATableViewDataSource;
import com.jalvero.atableview.foundation.NSIndexPath;
import com.jalvero.atableview.protocol.ATableViewDelegate;
import com.jalvero.atableview.view.ATableView;

import twitter4j.Query;

/**
 * The start: one ShowImagesFragment a page for the popular and the recent tweets, and the drawer
 * that goes to the favourites, picks the tweets' language and holds the other options.
 */
public class MainActivity extends ActionBarActivity {
	/** The colour of the action bar, which the other screens take too. */
	public static int currentColor;
	/**
	 * Created once and kept, so the delegate can reach both pages to refresh them: index 0 is the
	 * popular search, 1 the recent one.
	 */
	private ShowImagesFragment[] fragments = { ShowImagesFragment.newInstance(Query.POPULAR),
			ShowImagesFragment.newInstance(Query.RECENT) };
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		currentColor = getResources().getColor(R.color.action_bar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(currentColor));
		// Assigns mDrawerLayout and mDrawerToggle, which onPostCreate, onOptionsItemSelected and
		// the drawer delegate all use.
		setNavigationDrawer();

		final String[] titles = getResources().getStringArray(R.array.page_titles);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// The page_titles array needs at least as many entries as fragments, or this index
				// goes out of range.
				return titles[position];
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle takes the home button, opening or closing the drawer; any other item goes to
		// the default handling.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/** creates the drawer and the drawer Table, as FavouritesActivity does */
	public void setNavigationDrawer() {
		ATableView tableView = new ATableView(ATableView.ATableViewStyle.Grouped, this);
		// setDataSource builds the drawer's rows at once; the delegate only has to be in place
		// before a row is drawn or tapped.
		tableView.setDataSource(new MainATableViewDataSource(this));
		tableView.setDelegate(new MainATableViewDelegate());
		((FrameLayout) findViewById(R.id.left_drawer)).addView(tableView);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = FavouritesActivity.setDrawerToggle(this, mDrawerLayout);
	}

	/** section 0: home, favourites; section 1: the languages; section 2: the other options. */
	private class MainATableViewDelegate extends ATableViewDelegate {

		@Override
		public int heightForRowAtIndexPath(ATableView tableView, NSIndexPath indexPath) {
			return 34;
		}

		@Override
		public void didSelectRowAtIndexPath(ATableView tableView, NSIndexPath indexPath) {
			// Rows count within their section, as ATableView maps list positions back; e.g. a tap
			// on Favourites arrives as section 0, row 1.
			if (indexPath.getSection() == 0) {
				mDrawerLayout.closeDrawers();
				if (indexPath.getRow() == 1) {
					startActivity(new Intent(MainActivity.this, FavouritesActivity.class));
				}
			} else if (indexPath.getSection() == 1) {
				// The row indexes the language_codes array, so its order has to match the language
				// rows shown; both pages then reload with that code.
				String code = getResources().getStringArray(R.array.language_codes)[indexPath.getRow()];
				for (ShowImagesFragment fragment : fragments) {
					fragment.refreshFragment(code);
				}
				mDrawerLayout.closeDrawers();
			} else {
				// Any other section goes by row to the option handler that FavouritesActivity also
				// uses.
				FavouritesActivity.showOtherOption(MainActivity.this, indexPath.getRow());
			}
		}
	}
}
