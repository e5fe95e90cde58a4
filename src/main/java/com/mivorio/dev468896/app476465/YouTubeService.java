/*
 * Processes one feed refresh per intent on the IntentService worker thread. It announces the start
 * by broadcast, records the refresh time per channel, checks connectivity, picks a parser method
 * from the feed URL and reports failures as toasts. activeRequests is static and counts requests
 * in progress, so the FEED_PROCESSED broadcast goes out only when it drops back to zero. Toasts
 * are posted through a Handler created in onCreate, which runs them on the main thread.
 */
package com.mivorio.dev468896.app476465;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

public class YouTubeService extends IntentService {

	/**
	 * Shared by every instance of the service and changed only in onHandleIntent.
	 */
	private static int		activeRequests	= 0;
	private long    channelId = -1;
	private String  feedUrl = "";
	private Handler handler = null;

	private void showToast(String text) {
		// Messages are dropped before onCreate has set the handler.
		if (handler != null) {
			handler.post(new ToastRunnable(text, getApplicationContext()));
		}
	}

	static final class ToastRunnable implements Runnable {
		private final String  message;
		private final Context context;

		public ToastRunnable(String message, Context context) {
			this.message = message;
			// Keeps the application context, so a pending toast does not hold on to the service.
			this.context = context.getApplicationContext();
		}

		@Override
		public final void run() {
			if (context != null) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public YouTubeService() {
		super("YouTubeService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// Reset on each intent; an intent without extras is otherwise ignored entirely and sends
		// no broadcast.
		feedUrl = "";
		if (extras != null) {
			channelId = extras.getLong("CHANNEL_ID");
			feedUrl = extras.getString("URL");

			// Notify interested activities that we are about to process this feed
			Intent aboutToStart = new Intent();
			aboutToStart.setAction("com.mivorio.dev468896.app476465.intent.action.FEED_STARTING");
			aboutToStart.addCategory(Intent.CATEGORY_DEFAULT);
			aboutToStart.putExtra("URL", feedUrl);
			aboutToStart.putExtra("STARTING", true);
			sendBroadcast(aboutToStart);
			// Incremented after the start broadcast and decremented before the completion check,
			// on each path that returns normally.
			activeRequests++;

			boolean nextPage = extras.getBoolean("NEXT_PAGE", false);
			// Taken before parsing and used both as the stored refresh date and as the cutoff for
			// removing stale videos; next-page loads do not update the stored date.
			String refreshDate = TimestampHelper.currentTimestamp();
			if (!nextPage) {
				String channelKey = String.valueOf(channelId);
				SharedPreferences refreshDates = getSharedPreferences("com.mivorio.dev468896.app476465.YouTubeRefreshDates", MODE_PRIVATE);
				if (refreshDates != null) {
					SharedPreferences.Editor ed = refreshDates.edit();
					if (ed != null) {
						ed.putString(channelKey, refreshDate);
						ed.commit();
					}
				}
			}

			ContentResolver resolver = getContentResolver();
			String url = feedUrl;
			boolean error = false;
			boolean success = false;
			// The device's connection is checked only when the site check fails; without
			// ACCESS_NETWORK_STATE permission connected stays false, so the request counts as an
			// error.
			if (!UrlChecker.isUrlReachable("http://www.youtube.com/")) {
				// The permission check runs once per process; after that the cached result in
				// UrlChecker.networkStatePermitted is reused.
				if (!UrlChecker.permissionChecked) {
					UrlChecker.networkStatePermitted = (getApplicationContext().checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED);
					UrlChecker.permissionChecked = true;
				}
				boolean connected = false;
				if (UrlChecker.networkStatePermitted) {
					ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null) {
						connected = networkInfo.isConnected();
					}
				}
				if (!connected) {
					error = true;
				}
			}
			if (!error) {
				YouTubeFeedParser parser = new YouTubeFeedParser(this);
				// An empty URL, a URL that fails to parse or a parser without an API client leaves
				// success false, and the parser's error message is still shown.
				if (url != null && !url.equals("") && parser.apiClient != null) {
					Uri uri = Uri.parse(url);
					if (uri != null) {
						// The last path segment names the API endpoint of the feed
						int feedType = -1;
						// For example, a URL ending in /playlistItems selects parsePlaylistItems;
						// any other segment records an error through setError and fails.
						String lastPathSegment = uri.getLastPathSegment();
						if (lastPathSegment != null && !lastPathSegment.equals("")) {
							if (lastPathSegment.equals("channels")) {
								feedType = 0;
							} else if (lastPathSegment.equals("playlistItems")) {
								feedType = 1;
							} else if (lastPathSegment.equals("search")) {
								feedType = 2;
							}
						}
						switch (feedType) {
							case 0:
								success = parser.parseChannels(uri, channelId, resolver, nextPage);
								break;
							case 1:
								success = parser.parsePlaylistItems(uri, channelId, resolver, nextPage);
								break;
							case 2:
								success = parser.parseSearch(uri, channelId, resolver, nextPage);
								break;
							default:
								parser.setError(51);
								success = false;
								break;
						}
					}
				}
				if (!success) { // Show error message
					showToast(parser.errorMessage);
				}
			} else { // Error
				showToast(getString(R.string.no_data_connection));
			}
			activeRequests--;
			// Once a full refresh has succeeded, removes videos of this channel that it did not
			// touch, comparing timestamps as strings.
			if (extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false) && !nextPage && success) {
				String where = "channel_id= ? AND last_update < ?";
				String[] args = {String.valueOf(channelId), refreshDate};
				resolver.delete(YouTubeContract.Videos.CONTENT_URI, where, args);
			}
			if (activeRequests == 0) {
				Intent processingComplete = new Intent();
				processingComplete.setAction("com.mivorio.dev468896.app476465.intent.action.FEED_PROCESSED");
				processingComplete.addCategory(Intent.CATEGORY_DEFAULT);
				processingComplete.putExtra("URL", feedUrl);
				processingComplete.putExtra("STARTING", false);
				sendBroadcast(processingComplete);
			}
		}
	}
}
