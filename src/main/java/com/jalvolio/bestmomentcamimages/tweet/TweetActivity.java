/*
 * Shows a swipeable pager of tweets passed in the launching Intent, opening at a given position,
 * and lets the user star the current tweet's image as a favourite or share its media URL. The
 * field url tracks the first media URL of the page in view. onPageSelected refreshes it, rebuilds
 * the share intent and invalidates the menu, so onPrepareOptionsMenu shows the matching star.
 * Favourites live in a private SharedPreferences file under two keys per image: the URL itself
 * holding a boolean, and "tweet" plus the URL holding the serialized tweet. A banner ad loads on
 * creation, and an interstitial is kept loaded and shown on some page changes.
 */
package com.jalvolio.bestmomentcamimages.tweet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvolio.bestmomentcamimages.MainActivity;
import com.jalvolio.bestmomentcamimages.R;
import com.jalvolio.bestmomentcamimages.tools.DepthPageTransformer;
import com.jalvolio.bestmomentcamimages.tools.ObjectSerializer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TweetActivity extends ActionBarActivity {

	private String TAG = "MomentCam";
	private ShareActionProvider mShareActionProvider;
	private TweetAdapter pagerAdapter;
	private ViewPager pager;
	private ArrayList<twitter4j.Status> fragmentTweets;
	private Bitmap image = null;
	private File last = null;
	private SharedPreferences favourites;
	private String url;
	private int position;
	private Intent shareIntent;
	private InterstitialAd interstitial;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tweet);
		
		ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
        
        Log.d(TAG, "in TweetActivity");
        loadBannerAd();
		Intent i = getIntent();
		// The Intent carries "position" and, under "tweets", a serialized ArrayList of twitter4j
		// Status; position must index into that list.
		position = i.getExtras().getInt("position");
		fragmentTweets = (ArrayList<twitter4j.Status>) i.getExtras().getSerializable("tweets");
		
		Log.d(TAG,"# of tweets: "+fragmentTweets.size());
		pager = (ViewPager) findViewById(R.id.pager_tweet);
		Log.d(TAG,"a-3");
		pager.setPageTransformer(true, new DepthPageTransformer());
		Log.d(TAG,"a-2");
		pagerAdapter = new TweetAdapter(getSupportFragmentManager());
		Log.d(TAG,"a-1");
		// Only the first media entity's URL is used, both as the favourite key and as the share
		// target.
		url = fragmentTweets.get(position).getMediaEntities()[0].getMediaURL();
		
		favourites = getSharedPreferences("MyFavoritesFile",Context.MODE_PRIVATE);
		
		Log.d(TAG,"a");
		// One fragment is added per tweet before setAdapter, so the count is complete when the
		// pager first reads it.
		for (int j=0; j<fragmentTweets.size(); j++){
			pagerAdapter.add(TweetFragment.newInstance(fragmentTweets.get(j)));
		}
		Log.d(TAG,"b");
		loadInterstitialAd();
				
		pager.setAdapter(pagerAdapter);
		// Runs before the listener is attached, so the first jump fires no onPageSelected: no
		// interstitial for that page, and its share intent comes from onCreateOptionsMenu.
		pager.setCurrentItem(position);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// nothing
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// nothing
				
			}

			@Override
			public void onPageSelected(int index) {
				// url is refreshed first because both the menu rebuild and setImageShareIntent
				// read it.
				url = fragmentTweets.get(pager.getCurrentItem()).getMediaEntities()[0].getMediaURL();
				supportInvalidateOptionsMenu();
				Log.d(TAG,"c");
				setImageShareIntent();
				Log.d(TAG,"d");
				// The interstitial is shown on pages whose index is a multiple of 3, e.g. 0, 3 and
				// 6, and only if one has finished loading.
				if (index%3==0){
					displayInterstitial();
				}
			}
			
		});
		Log.d(TAG,"e");

	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tweet, menu);
		// Locate MenuItem with ShareActionProvider
        MenuItem menuShareItem = menu.findItem(R.id.menu_item_share);
 
        // Fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuShareItem);
        // Pushes the intent built for the current url into the provider now that the provider
        // exists.
        setImageShareIntent();
        
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem starOn = menu.findItem(R.id.menu_item_star_on);
		MenuItem starOff = menu.findItem(R.id.menu_item_star_off);
		// Unset keys default to false, so an image that was never starred shows the empty star.
		boolean isFavourite = favourites.getBoolean(url,false);
		
		if (isFavourite){
			//favorite
			Log.d(TAG,"favorite");
			starOff.setVisible(false);
			starOn.setVisible(true);
		} else {
			//not favorite
			Log.d(TAG,"not favorite");
			starOn.setVisible(false);
			starOff.setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Prefix for the key holding the serialized tweet; with url "u" the key becomes "tweetu".
		String tweet_key = "tweet";
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Returns at once and skips the menu refresh below.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		case R.id.menu_item_star_on:
			Log.d(TAG,"star on clicked");
			// Unstarring removes both keys, so neither the flag nor the stored tweet is left
			// behind.
			favourites.edit().remove(tweet_key+url).commit();
			favourites.edit().remove(url).commit();
			break;
		case R.id.menu_item_star_off:
			Log.d(TAG,"star off clicked");
			try {
				// Stores the Status currently in view via ObjectSerializer. The boolean flag is
				// written after the try block, so it is set even if serialization throws.
				favourites.edit().putString(tweet_key+url , ObjectSerializer.serialize(fragmentTweets.get(pager.getCurrentItem()))).commit();
			} catch (IOException e) {
			
				e.printStackTrace();
			}
			favourites.edit().putBoolean(url , true).commit();
			break;
		}
		Log.d(TAG, "favorites committed");
		// Makes onPrepareOptionsMenu run again so the visible star flips to the new state.
		supportInvalidateOptionsMenu();
		return super.onOptionsItemSelected(item);
	}

	public void setImageShareIntent() {
		Uri uri = Uri.parse(url);
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		
		// The provider is null until onCreateOptionsMenu has run, which calls this again.
		if (mShareActionProvider != null) {
			mShareActionProvider.setShareIntent(shareIntent);
		
		}

	}

	public void loadBannerAd(){
		adView = (AdView) findViewById(R.id.adViewOnTweet);
		AdRequest adRequest = new AdRequest.Builder().build();
		 
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
	}
	
	public void loadInterstitialAd(){
		// Creates a new InterstitialAd on each call. The listener below calls this method again on
		// close, so a fresh ad starts loading after each one is shown.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		
		interstitial.setAdListener(new AdListener() {
			@Override
			  public void onAdLoaded() {
			  }
			
			@Override
			public void onAdClosed() {
				loadInterstitialAd();
			}
			});
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		interstitial.loadAd(adRequest);
	
	}
	
	public void displayInterstitial() {
		  // If no ad has loaded yet, the page change passes without one.
		  if (interstitial.isLoaded()) {
		      interstitial.show();
		  }
	}
	
}
