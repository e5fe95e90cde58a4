/*
 * Runs the YouTube screen and YouTubeService against a local HTTP server started by
 * YouTubeApiStandIn from a JSON fixture, sending the API and the youtube.com reachability check
 * there through system properties. Service work never starts on its own in Robolectric, so
 * runService drains the started service Intents, calls onHandleIntent on each one synchronously,
 * and then runs the main looper so list updates and toasts appear. Tests check the list through
 * the RecyclerView adapter and the stored rows through the content provider. The Before and After
 * hooks set and clear the properties around each test so that no server port carries over.
 */
package com.mivorio.dev468896.app476465;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import youtube.YouTubeApiStandIn;

/**
 * The YouTube list against the Data API stand-in: the screen's feed shown and paged, stale
 * rows removed, and the service's error toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {
    /**
     * Prefix of the feed URLs passed to runService in the error test.
     */
    private static final String API = "https://www.googleapis.com/youtube/v3/";
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is read back from the bound
        // address on the next line.
        server = YouTubeApiStandIn.start(0, new File("stubs/youtube/videos.json"));
        String port = String.valueOf(server.getAddress().getPort());
        // The API base URL is handed to the app as a system property that points at the local
        // server.
        System.setProperty("youtube.api.base", "http://127.0.0.1:" + port + "/youtube/v3/");
        // The service's reachability check of www.youtube.com goes to the stand-in as proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    @After
    public void stopStandIn() {
        // The server stops at once, and the properties are cleared so nothing points at a closed
        // port.
        server.stop(0);
        System.clearProperty("youtube.api.base");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the YouTubeService intents started so far, as the system would, then the main looper. */
    private void runService() {
        Intent intent;
        // The loop also picks up any service Intent started while an earlier one was being
        // handled, until none are left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildIntentService(YouTubeService.class, intent).create().get().onHandleIntent(intent);
        }
        // Runs what the service posted to the main thread, such as list updates and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runService(String url) {
        // Channel 7 matches the row inserted in feedErrorsAreToastedAndKeepStoredRows, and
        // REMOVE_ITEMS_NOT_IN_FEED asks for a full refresh of that channel.
        app.startService(new Intent(app, YouTubeService.class).putExtra("CHANNEL_ID", 7L).putExtra("URL", url)
                .putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
        runService();
    }

    private int storedVideos(String videoId) {
        // try-with-resources closes the cursor; the count is the number of stored rows with this
        // video id.
        try (Cursor c = app.getContentResolver().query(YouTubeContract.Videos.CONTENT_URI, null,
                YouTubeContract.Videos.VIDEO_ID + " = ?", new String[] {videoId}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void screenShowsFeedDropsStaleRowsAndOpensTappedVideo() throws Exception {
        ContentValues stale = new ContentValues();
        // The screen's channel is keyed by the hash code of its configured feed URL, so this stale
        // row belongs to the list the screen refreshes.
        stale.put(YouTubeContract.Videos.CHANNEL_ID, app.getString(R.string.Youtube175645_youtube_feed_url).hashCode());
        stale.put(YouTubeContract.Videos.VIDEO_ID, "gone0000001");
        stale.put(YouTubeContract.Videos.PUBLISHED, "2030-01-01T00:00:00Z");
        // The old LAST_UPDATE and a video id missing from the fixture mark this row as stale, so
        // the refresh must delete it.
        stale.put(YouTubeContract.Videos.LAST_UPDATE, "2000-01-01 00:00:00.000");
        app.getContentResolver().insert(YouTubeContract.Videos.CONTENT_URI, stale);

        Youtube175645 activity = Robolectric.buildActivity(Youtube175645.class).setup().get();
        runService();

        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(10, list.getAdapter().getItemCount()); // the channel's first page, maxResults=10
        assertEquals(0, storedVideos("gone0000001"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Iqra 1 - Huruf Hijaiyah Alif sampai Ya",
                ((TextView) row.findViewById(R.id.video_title)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.video_date)).getText().toString().isEmpty());
        ImageView thumbnail = row.findViewById(R.id.video_thumbnail);
        // Thumbnails load off the main thread, so the test polls up to 100 times at 50 ms each (5
        // seconds), running the looper each time so the posted image arrives.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumbnail.getDrawable());

        row.performClick();
        // Tapping a row opens the video through a vnd.youtube URI built from its id.
        assertEquals("vnd.youtube:iqra0000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullUpAtBottomLoadsNextPage() {
        Youtube175645 activity = Robolectric.buildActivity(Youtube175645.class).setup().get();
        runService();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Scrolling far past the end stops at the bottom of the list.
        list.scrollTo(0, 1_000_000);
        BottomSwipeRefreshLayout bottom = activity.findViewById(R.id.bottom_swipe_container);
        long t = SystemClock.uptimeMillis();
        // These three events make an upward drag from y 700 to 100 over 100 ms, a 600-pixel
        // pull-up gesture at the bottom.
        bottom.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 700, 0));
        bottom.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        bottom.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        // The gesture has started a service request for the next page, which is handled here.
        runService();
        // Moves the clock 400 ms forward for UI work posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // The first page's 10 items plus 2 from the next page make 12.
        assertEquals(12, list.getAdapter().getItemCount());
        assertFalse(bottom.b); // the spinner closed once the page was processed
    }

    @Test
    public void feedErrorsAreToastedAndKeepStoredRows() {
        ContentValues stored = new ContentValues();
        stored.put(YouTubeContract.Videos.CHANNEL_ID, 7L);
        stored.put(YouTubeContract.Videos.VIDEO_ID, "kept0000001");
        stored.put(YouTubeContract.Videos.LAST_UPDATE, "2000-01-01 00:00:00.000");
        app.getContentResolver().insert(YouTubeContract.Videos.CONTENT_URI, stored);

        // A videos request URL ends in this toast with the error code shown.
        runService(API + "videos?part=snippet&id=iqra0000001");
        assertEquals("Could not load the videos (error 51)", ShadowToast.getTextOfLatestToast());

        runService(API + "playlistItems?part=snippet&playlistId=UUnoSuchPlaylist");
        // The server returns 404 for an unknown playlist, and the toast shows that code.
        assertEquals("Could not load the videos (error 404)", ShadowToast.getTextOfLatestToast());

        // Neither youtube.com answers (nothing listens on port 1) nor is a network up.
        System.setProperty("http.proxyPort", "1");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device reports no connection, so the service shows its
        // no-connection string.
        shadowOf(cm).setActiveNetworkInfo(null);
        runService(API + "search?part=snippet&q=iqra");
        assertEquals(app.getString(R.string.no_data_connection), ShadowToast.getTextOfLatestToast());
        // A failed full refresh removes none of the channel's stored videos.
        assertEquals(1, storedVideos("kept0000001"));
    }
}
