/*
 * Serves a ViewPager from a list of prebuilt TweetFragment pages: getItem returns the stored
 * instance at an index and getCount returns the list size.
 */
package com.jalvolio.bestmomentcamimages.tweet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TweetAdapter extends FragmentStatePagerAdapter {
	
	private ArrayList<TweetFragment> tweets = new ArrayList<TweetFragment>(0);
	
	public TweetAdapter(FragmentManager fm) {
		super(fm);
		
	}

	@Override
	public Fragment getItem(int index) {
		return tweets.get(index);
	}

	@Override
	public int getCount() {
		return tweets.size();
	}

	/**
	 * The pager is not notified here, so callers add every page before setAdapter.
	 */
	public void add(TweetFragment fr){
		tweets.add(fr);
		
	}
}
