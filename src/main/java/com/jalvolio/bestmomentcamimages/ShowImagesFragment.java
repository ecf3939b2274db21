/*
 * Shows a grid of tweet images from a hashtag search and loads more results as the user scrolls.
 * onCreateView reads the result type from the arguments and calls setTwitter, which picks a
 * credential set and builds the query. While isLoading is false, the scroll listener starts a
 * SetTweetImages task. That task searches on a background thread, sets maxId to page onward, and
 * passes each tweet that has media to the UI thread, where the first image URL goes to the adapter
 * and the tweet goes to fragmentTweets. Tapping a cell opens TweetActivity with the position and
 * the whole list, and interstitial ads are shown as the first visible index passes each 20-item
 * step.
 */
package com.jalvolio.bestmomentcamimages;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalvolio.bestmomentcamimages.tweet.TweetActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class ShowImagesFragment extends Fragment {
    /**
     * TAG tags every log line here; language stays null until refreshFragment sets it, and
     * doInBackground sets it to "" after a short page.
     */
    private String TAG = "MomentCam", language;
    private Twitter twitter;
    private Query query;
    private GridView gv;
    private GridViewAdapter gvAdapter;
    private Intent tweetIntent;
    private Context context;
    private Query.ResultType queryType;
    private InterstitialAd interstitial;
    /**
     * Number of upcoming RECENT tasks to cancel on their first image, decremented in
     * onProgressUpdate.
     */
    private int recentPagesToSkip = 2;
    private String hashtag = "#MomentCam";
    /**
     * Set in onPreExecute and cleared in onPostExecute or onCancelled, so the scroll listener
     * starts no second task while one is running.
     */
    private boolean isLoading = false;
    /**
     * Kept index-aligned with the adapter's URLs, so a grid position maps to the tweet
     * TweetActivity receives.
     */
    private ArrayList<twitter4j.Status> fragmentTweets = new ArrayList<twitter4j.Status>(0);
    private static final String KEY_QUERY_TYPE = "queryType";
    /**
     * First-visible index the grid must pass before the next interstitial attempt.
     */
    private int adCounter = 0;

    /**
     * Stores the result type by its enum name in the arguments bundle, and onCreateView turns it
     * back into the enum with valueOf.
     */
    public static ShowImagesFragment newInstance(Query.ResultType queryType) {
        ShowImagesFragment showImagesFragment = new ShowImagesFragment();
        Bundle args = showImagesFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(KEY_QUERY_TYPE, queryType.name());
        showImagesFragment.setArguments(args);
        return showImagesFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_show_images, container, false);
        context = rootView.getContext();
        // Needs the arguments set by newInstance; with no arguments, getArguments returns null and
        // this line throws.
        queryType = Query.ResultType.valueOf(getArguments().getString(KEY_QUERY_TYPE));
        tweetIntent = new Intent(context, TweetActivity.class);
        gvAdapter = new GridViewAdapter(context);
        gv = (GridView) rootView.findViewById(R.id.gridview);
        gv.setAdapter(gvAdapter);
        // setTwitter also builds the first query, so it has to run before any scroll event starts
        // a task that reads query.
        setTwitter();
        loadInterstitialAd();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The same Intent is reused for every tap, and putExtra overwrites the previous
                // position and list.
                tweetIntent.putExtra("position", position);
                tweetIntent.putExtra("tweets", fragmentTweets);
                startActivity(tweetIntent);
            }
        });


        gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLoading) {
                    // load more when fewer than 30 items remain below the visible ones
                    if ((totalItemCount - (firstVisibleItem + visibleItemCount)) / 30 == 0) {
                        Log.d(TAG, "new image load request");
                        new SetTweetImages().execute();
                    }
                }
                // With adCounter at 0, an ad is attempted once the first visible index reaches 1,
                // then the threshold moves to 20, 40 and so on. The counter advances even when no
                // ad was ready, so that step passes without an ad.
                if (firstVisibleItem > (adCounter)) {
                    displayInterstitial();
                    adCounter += 20;
                }
            }
        });

        return rootView;
    }

    /**
     * Each call creates a new InterstitialAd and replaces the field; because onAdClosed calls this
     * again, a new ad starts loading as soon as one is dismissed.
     */
    public void loadInterstitialAd() {
        // Create the interstitial.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Create ad listener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading the interstitial.
        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        // If the ad has not finished loading, this call does nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }



    /**
     * A new Query carries no maxId from earlier pages, so the next search starts again from the
     * first page. The count of 99 is also the short-page threshold in doInBackground.
     */
    public void resetQuery() {
        query = new Query(hashtag);
        query.setCount(99);
        query.setLang(language);
        query.setResultType(queryType);
    }


    /**
     * Compares one random number against steps of 0.1 to choose one of ten credential sets, each
     * with chance 0.1; for example, 0.34 fails the first three tests and takes the fourth branch
     * (D). It then builds the Twitter client and resets the query.
     */
    public void setTwitter() {
        ConfigurationBuilder cb = new ConfigurationBuilder();
        double temp = Math.random();
        if (temp < 0.1) {
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_A")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_A")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_A")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_A");
            Log.d(TAG, "set a");
        } else if (temp < 0.2){
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_B")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_B")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_B")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_B");
            Log.d(TAG, "set b");
        } else if (temp < 0.3){
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_C")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_C")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_C")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_C");
            Log.d(TAG, "set c");
        } else if (temp < 0.4){
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_D")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_D")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_D")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_D");
            Log.d(TAG, "set d");
        } else if (temp < 0.5) {
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_E")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_E")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_E")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_E");
            Log.d(TAG, "set e");
        } else if (temp < 0.6) {
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_F")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_F")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_F")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_F");
            Log.d(TAG, "set e");
        } else if (temp < 0.7) {
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_G")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_G")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_G")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_G");
            Log.d(TAG, "set e");
        } else if (temp < 0.8) {
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_H")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_H")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_H")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_H");
            Log.d(TAG, "set e");
        } else if (temp < 0.9) {
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_I")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_I")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_I")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_I");
            Log.d(TAG, "set e");
        } else {
            cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY_J")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET_J")
                    .setOAuthAccessToken("YOUR_ACCESS_TOKEN_J")
                    .setOAuthAccessTokenSecret("YOUR_ACCESS_TOKEN_SECRET_J");
            Log.d(TAG, "set e");
        }
        TwitterFactory tf = new TwitterFactory(cb.build());
        twitter = tf.getInstance();
        resetQuery();
    }

    /**
     * Clears the tweets and the adapter together to keep positions aligned. Before onCreateView,
     * gvAdapter is null and only the list is cleared.
     */
    public void clearFragment() {
        fragmentTweets.clear();
        Log.d(TAG, "fragment clean");
        if (gvAdapter != null) {
            gvAdapter.clear();
            gvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The query is rebuilt before clearing, so the next scroll load uses the new language from the
     * start. recentPagesToSkip is restored so RECENT skips its first pages again.
     */
    public void refreshFragment(String language) {
        // Set parameters
        this.language = language;

        resetQuery();
        clearFragment();
        recentPagesToSkip = 2;
    }

    /**
     * Fetches and shows one page; a new instance is made for each load because an AsyncTask runs
     * only once.
     */
    public class SetTweetImages extends AsyncTask<Void, twitter4j.Status, Void> {
        @Override
        protected void onPreExecute() {
            isLoading = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "in task");
            try {
                Log.d(TAG, query.toString());
                // Runs on the background thread; on TwitterException the task logs and returns
                // null, and onPostExecute still clears isLoading so a later scroll can retry.
                QueryResult result = twitter.search(query);
                List<twitter4j.Status> tweets = result.getTweets();
                Log.d(TAG, "fetched " + tweets.size());

                if (tweets.size() != 0) {
                    // The last tweet's ID becomes the upper ID bound of the next search, so the
                    // next call continues from where this page ended.
                    query.setMaxId(tweets.get(tweets.size() - 1).getId());
                }
                // A page shorter than the 99 requested rebuilds the query with language "". The
                // new Query has no maxId, so paging starts again from the first page.
                if (tweets.size() < 99) {
                    language = "";
                    resetQuery();
                }

                for (twitter4j.Status tweet : tweets) {
                    // Only tweets with at least one media entity reach the grid, so a page can add
                    // fewer cells than tweets fetched.
                    if (tweet.getMediaEntities().length != 0) {
                        publishProgress(tweet);
                        // publishProgress only posts to the UI thread and returns at once, so a
                        // cancel made in onProgressUpdate is seen here on a later iteration.
                        if (isCancelled()) {
                            return null;
                        }
                    }
                }
                return null;
            } catch (TwitterException e) {
                Log.d(TAG, "twitter exception");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(twitter4j.Status... tweets) {
            // For RECENT, each of the first recentPagesToSkip tasks is cancelled on its first image.
            // With the initial value 2, the first two fetched pages are not shown.
            if (queryType != null && queryType.name().equalsIgnoreCase(Query.RECENT.name()) &&
                    recentPagesToSkip > 0) {
                recentPagesToSkip--;
                cancel(true);
            } else {
                // The tweet is kept here, with its image, so fragmentTweets keeps the grid's positions.
                gvAdapter.add(tweets[0].getMediaEntities()[0].getMediaURL());
                gvAdapter.notifyDataSetChanged();
                fragmentTweets.add(tweets[0]);
            }
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls this instead of onPostExecute after cancel, so without it a
            // cancelled skip task would leave isLoading true and block every later load.
            isLoading = false;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after a finished page or a caught exception, so the next
            // qualifying scroll can start another page.
            isLoading = false;
        }
    }

}
