package com.mivorio.dev468896.app476465;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the YouTube list screens: has YouTubeService fetch the screen's feed, follows the
 * service's FEED_STARTING and FEED_PROCESSED broadcasts for that feed, and shows the stored
 * videos of the feed through the cursor adapter.
 */
public abstract class YouTubeActivityBase extends MivorioRecyclerActivity {

    static final String ACTION_FEED_STARTING = "com.mivorio.dev468896.app476465.intent.action.FEED_STARTING";
    static final String ACTION_FEED_PROCESSED = "com.mivorio.dev468896.app476465.intent.action.FEED_PROCESSED";

    /** The Data API URL of the feed the screen shows. */
    protected abstract String getFeedUrl();

    /** The service started reading this screen's feed. */
    protected abstract void onRefreshStarted();

    /** The service is done; the stored videos have been shown again. */
    protected abstract void onRefreshFinished();

    private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!getFeedUrl().equals(intent.getStringExtra("URL"))) {
                return;
            }
            if (ACTION_FEED_STARTING.equals(intent.getAction())) {
                onRefreshStarted();
            } else {
                showVideos();
                onRefreshFinished();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FEED_STARTING);
        filter.addAction(ACTION_FEED_PROCESSED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(feedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(feedReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(feedReceiver);
        super.onDestroy();
    }

    /** Shows the videos stored so far, then has the feed read again. */
    @Override
    protected void loadContent() {
        showVideos();
        refreshFeed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.youtube_refresh) {
            refreshFeed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Reads the feed's first page again; stored videos no longer in it are removed. */
    protected void refreshFeed() {
        loadFeed(false, true);
    }

    /**
     * Starts YouTubeService for this screen's feed.
     *
     * @param nextPage             read the page after the last one read instead of the first
     * @param removeItemsNotInFeed on a first-page read, remove stored videos it did not return
     */
    protected void loadFeed(boolean nextPage, boolean removeItemsNotInFeed) {
        Intent intent = new Intent(this, YouTubeService.class);
        intent.putExtra("CHANNEL_ID", getChannelId());
        intent.putExtra("URL", getFeedUrl());
        intent.putExtra("NEXT_PAGE", nextPage);
        intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", removeItemsNotInFeed);
        startService(intent);
    }

    /** The id the feed's videos are stored under. */
    long getChannelId() {
        return getFeedUrl().hashCode();
    }

    private void showVideos() {
        setCursor(getContentResolver().query(YouTubeContract.Videos.CONTENT_URI, null,
                YouTubeContract.Videos.CHANNEL_ID + " = ?", new String[] {String.valueOf(getChannelId())},
                YouTubeContract.Videos.DEFAULT_SORT_ORDER));
    }
}
