/*
 * Shows the user's saved favourite tweets as an image grid on a screen with a navigation drawer
 * and a banner ad. onCreate reads every String value from the MyFavoritesFile preferences and
 * turns each into a twitter4j Status held in favouriteTweets. A background task then feeds the
 * first media URL of each tweet into the grid adapter. Tapping a cell opens TweetActivity with
 * that position and the whole list. setDrawerToggle and showOtherOption are public static and take
 * the activity or context as a parameter, so they can be used outside this activity.
 */
package com.jalvolio.bestmomentcamimages;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.jalvolio.bestmomentcamimages.ATableView.FavouriteATableViewDataSource;
import com.jalvolio.bestmomentcamimages.tools.ObjectSerializer;
import com.jalvolio.bestmomentcamimages.tweet.TweetActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalvero.atableview.foundation.NSIndexPath;
import com.jalvero.atableview.protocol.ATableViewDelegate;
import com.jalvero.atableview.view.ATableView;

import java.io.IOException;
import java.util.ArrayList;

public class FavouritesActivity extends ActionBarActivity {
	private Context context = this;
	private String TAG = "MomentCam";
	private GridViewAdapter gvAdapter;
	private GridView gv;
	private FrameLayout drawerContainer;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	/**
	 * Filled once in onCreate before SetTweetImages starts. After that the background task only
	 * reads it, and the same list is sent to TweetActivity on each click.
	 */
	private ArrayList<twitter4j.Status> favouriteTweets = new ArrayList<twitter4j.Status>(0);
	private SharedPreferences prefs;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourites);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
		// Must run in onCreate, because onPostCreate, onConfigurationChanged and
		// onOptionsItemSelected all use mDrawerToggle, which this call assigns.
		setNavigationDrawer();
		
		// Must be set before getFavouriteTweets reads from it.
		prefs = getSharedPreferences("MyFavoritesFile", Context.MODE_PRIVATE);
		getFavouriteTweets();

		gvAdapter = new GridViewAdapter(context);
		gv = (GridView) findViewById(R.id.gridview_favourites);
		gv.setAdapter(gvAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(context, TweetActivity.class);
				i.putExtra("position", position);
				// The whole list is sent as a Serializable extra together with the tapped cell
				// index.
				i.putExtra("tweets", favouriteTweets);
				startActivity(i);
			}
		});
		
		// Started only after favouriteTweets is filled and gvAdapter is set, because the task
		// reads the first and its progress updates write to the second.
		new SetTweetImages().execute();
		// Assigns adView, which onPause, onResume and onDestroy dereference, so it has to happen
		// during onCreate.
		loadBannerAd();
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
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.favourites, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// The toggle gets the first claim on the item, so the home button opens and closes the
		// drawer. Anything else falls through to the default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			Log.d(TAG, "toggle handled item");
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onPause() {
		// The ad is paused before the activity pauses, resumed only after it resumes, and
		// destroyed before the activity is torn down.
		adView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}
	
	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	
	/**
	 * @description: 
	 * 
	 *             gets all the favourite tweets from the SharedPreferences
	 */
	public void getFavouriteTweets() {
		// Every stored value is a candidate, whatever its key. The list order, and so the grid
		// order, is whatever order the map returned by getAll yields.
		Object[] objectTweets = prefs.getAll().values().toArray();
		twitter4j.Status tempTweet = null;
		
		for (int i = 0; i < objectTweets.length; i++) {
			Object temp = objectTweets[i];
			// Values of any other preference type are skipped without a log entry.
			if (temp instanceof String){
				// Reset on each pass so that, when deserialization throws, the tweet from the
				// previous value is not added a second time.
				tempTweet = null;
				try {
					tempTweet = (twitter4j.Status) ObjectSerializer.deserialize((String) temp);
					Log.d(TAG, "tweet deserialized");
				} catch (IOException e) {
					Log.d(TAG, "deserialize exception");
					e.printStackTrace();
				}
				// A failed or null deserialization leaves tempTweet null, so the entry is logged
				// and skipped rather than added.
				if (tempTweet != null) {
					Log.d(TAG, "favourite tweet added");
					favouriteTweets.add(tempTweet);
				} else
					Log.d(TAG, "favourite tweet null!");
			}
		}
	}
	
	/**
	 * @description: 
	 * 
	 * 		  creates the drawer and the drawer Table
	 */
	public void setNavigationDrawer() {
		// The drawer is a grouped ATableView whose rows come from FavouriteATableViewDataSource
		// and whose taps go to FavATableViewDelegate. It is placed inside the
		// left_drawer_favourites frame.
		ATableView tableView = new ATableView(ATableView.ATableViewStyle.Grouped, this);
		tableView.setDataSource(new FavouriteATableViewDataSource(context));
		tableView.setDelegate(new FavATableViewDelegate());
		drawerContainer = (FrameLayout) findViewById(R.id.left_drawer_favourites);
		drawerContainer.addView(tableView);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_favourites);
		mDrawerToggle = setDrawerToggle(this, mDrawerLayout);
	}

	/**
	 * @description: 
	 * 
	 * 		  the toggle of a screen's drawer (this one's and MainActivity's): the home button opens
	 * 		  and closes it, and the title is title_drawer while it is open
	 */
	public static ActionBarDrawerToggle setDrawerToggle(final ActionBarActivity activity, DrawerLayout mDrawerLayout) {
		// The title is captured once here, so onDrawerClosed restores the title the activity had
		// when this helper ran, not any later change.
		final CharSequence mTitle = activity.getTitle();
		final CharSequence mDrawerTitle = activity.getResources().getString(R.string.title_drawer);
		ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout, R.drawable.ic_navigation_drawer, R.string.drawer_open, R.string.drawer_close) {
			
			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				activity.getSupportActionBar().setTitle(mTitle);
				// Invalidating makes the framework rebuild the options menu, calling
				// onPrepareOptionsMenu again, each time the drawer settles.
				activity.supportInvalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				activity.getSupportActionBar().setTitle(mDrawerTitle);
				activity.supportInvalidateOptionsMenu();
			}

		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		return mDrawerToggle;
	}

	/** custom ATableViewDelegate. */
	private class FavATableViewDelegate extends ATableViewDelegate {

		@Override
		public int heightForRowAtIndexPath(ATableView tableView, NSIndexPath indexPath) {
			// Every drawer row has the same fixed height of 34, in both sections.
			return 34;
		}

		@Override
		public void didSelectRowAtIndexPath(ATableView tableView, NSIndexPath indexPath) {

			// Section 0 row 0 returns to MainActivity, and other rows in section 0 do nothing.
			// Rows in section 1 are passed by row number to showOtherOption.
			if (indexPath.getSection() == 0) {
				switch (indexPath.getRow()) {
				case 0:
					Intent openMainActivity = new Intent(FavouritesActivity.this, MainActivity.class);
					// CLEAR_TOP finishes the activities above an existing MainActivity in the
					// task, this one included.
					openMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mDrawerLayout.closeDrawers();
					startActivity(openMainActivity);
					break;
				default:
					break;
				}
			} else if (indexPath.getSection() == 1) {
				showOtherOption(context, indexPath.getRow());
			}
		}
	}

	/**
	 * @description: 
	 * 
	 * 		  does what a row of the drawer's "other options" asks, in this and in MainActivity
	 */
	public static void showOtherOption(Context context, int row) {
		// Rows 0 to 3 map to rate, share, pro listing and about. Any other row number matches no
		// case and does nothing.
		switch (row) {
		case 0: // rate this app
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// When no activity handles the market: URI, startActivity throws
			// ActivityNotFoundException, and a toast is shown instead.
			try {
				context.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, context.getString(R.string.market_failed), Toast.LENGTH_SHORT).show();
			}
			break;

		case 1: // share app
			String myText = context.getString(R.string.share_app);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			String extraText = "market://details?id=" + context.getPackageName() + "\n\n" + myText;
			share.putExtra(Intent.EXTRA_TEXT, extraText);
			// The chooser lets the user pick any app that accepts text/plain.
			context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
			break;

		case 2: // pro Version
			Uri uriPro = Uri.parse("market://details?id=com.sample_dev.bestmomentcampro");
			Intent goToPro = new Intent(Intent.ACTION_VIEW, uriPro);
			try {
				context.startActivity(goToPro);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, context.getString(R.string.market_failed), Toast.LENGTH_SHORT).show();
			}
			break;

		case 3: // about the App
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
			// The listener body is empty, and pressing the neutral button just dismisses the
			// dialog.
			builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// User clicked OK button
				}
			});
			builder.setIcon(R.drawable.ic_action_about);
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		}
	}
	
	/**
	 * @description: 
	 * 
	 * 		  inserts the image URLs into the GridViewAdapter
	 * 
	 */
	public class SetTweetImages extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			Log.d(TAG, "in task");
			// Runs off the UI thread and only reads favouriteTweets. Only the first media entity
			// of each tweet is used, and tweets without media add nothing. So three favourites
			// where the second has no image give two grid cells.
			for (twitter4j.Status tweet : favouriteTweets) {
				if (tweet.getMediaEntities().length != 0)
					publishProgress(tweet.getMediaEntities()[0].getMediaURL());
			}
			return null;
		}

		/**
		 * Runs on the UI thread once per publishProgress, so each URL is appended to the adapter
		 * and the grid is redrawn one at a time.
		 */
		protected void onProgressUpdate(String... info) {
			gvAdapter.add(info[0]);
			gvAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * @description: 
	 * 
	 * 		  loads and shows an ad to the activity
	 * 
	 */
	public void loadBannerAd(){
		adView = (AdView) findViewById(R.id.adViewOnFavourites);
		// A default request with no extra settings. loadAd fetches asynchronously, so the banner
		// may appear after the screen is already showing.
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}
	
}
