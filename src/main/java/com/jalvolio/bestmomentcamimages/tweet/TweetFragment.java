/*
 * Shows one tweet: its text and author in a bundled comic font, plus its first media image and the
 * author's profile picture, both fetched by Ion into ImageViews. The tweet travels in the
 * fragment's argument bundle, which newInstance sets and onCreateView reads back. onCreateView
 * then calls setupTweet to fill the views. getImageUri depends on that order because it reads
 * fullImage.
 */
package com.jalvolio.bestmomentcamimages.tweet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvolio.bestmomentcamimages.R;
import com.koushikdutta.ion.Ion;

public class TweetFragment extends Fragment{

	private static final String KEY_TWEET = "tweet";
	
	private twitter4j.Status tweet;
	private View rootView;
	private Typeface type;
	private ImageView fullImage;
	private Context context;
	
	public static TweetFragment newInstance(twitter4j.Status tweet) {
		TweetFragment tweetFragment = new TweetFragment();

		// A freshly constructed fragment has no arguments, so a new Bundle is made here.
		Bundle args = tweetFragment.getArguments();
		if (args == null) {
			args = new Bundle();
		}
		// The Status is kept as a Serializable in the arguments, and onCreateView rebuilds the
		// tweet field from them.
		args.putSerializable(KEY_TWEET, tweet);
		tweetFragment.setArguments(args);

		return tweetFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_tweet, container, false);
		context = getActivity();
		tweet = (twitter4j.Status) getArguments().getSerializable(KEY_TWEET);
		// The font is loaded from assets again on each view creation.
		type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/comic.ttf");
		setupTweet();
		
		return rootView;
	}

	public void setupTweet() {
		TextView tweetText = (TextView) rootView.findViewById(R.id.text_tweet);
		TextView userText = (TextView) rootView.findViewById(R.id.text_user);
		fullImage = (ImageView) rootView.findViewById(R.id.image_full);
		ImageView avatar = (ImageView) rootView.findViewById(R.id.image_avatar);
	
		tweetText.setText(tweet.getText());
		// For the name "Ann" and screen name "ann" this shows "Ann" on one line and "@ann" below
		// it.
		userText.setText(tweet.getUser().getName() + "\n" + "@"+ tweet.getUser().getScreenName());
	
		tweetText.setTypeface(type);
		userText.setTypeface(type);
		// Ion loads asynchronously, so fullImage may still be empty when this method returns.
		Ion.with(fullImage).load(tweet.getMediaEntities()[0].getMediaURL());
		Ion.with(avatar).load(tweet.getUser().getOriginalProfileImageURL());
	
	}
	
	public Uri getImageUri(){
		
		Drawable mDrawable = fullImage.getDrawable();
		// The cast requires that the image in view is a BitmapDrawable.
		Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
		// insertImage writes the bitmap into the device's image store and returns the new entry's
		// URI as a string, which is parsed back here.
		String path = MediaStore.Images.Media.insertImage(this.getActivity().getContentResolver(), mBitmap, "Image Description", null);
		Uri uri = Uri.parse(path);
		
		return uri;
	}
}
