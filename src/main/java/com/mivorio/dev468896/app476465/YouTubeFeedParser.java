package com.mivorio.dev468896.app476465;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads pages of a YouTube Data API v3 feed (channels, playlistItems or search) and writes their
 * videos through the YouTube content provider. The first page of a feed is read on a refresh; its
 * nextPageToken is kept so a later next-page request reads the page after it.
 */
public class YouTubeFeedParser {

    /** The real API address, used unless the system property youtube.api.base names another. */
    public static final String DEFAULT_API_BASE = "https://www.googleapis.com/youtube/v3/";
    private static final String API_PATH = "/youtube/v3/";
    private static final String PAGE_TOKENS = "com.mivorio.dev468896.app476465.YouTubePageTokens";
    /** Error code for an API answer that could not be had or read. */
    static final int ERROR_NO_ANSWER = 52;

    /**
     * Opens the requests of a feed at the API address in use.
     */
    static final class ApiClient {
        final String base;

        ApiClient(String base) {
            this.base = base;
        }

        /** Maps a feed URL at the real API address onto the address in use and opens it. */
        HttpURLConnection open(Uri uri) throws IOException {
            String url = uri.toString();
            int pathStart = url.indexOf(API_PATH);
            if (pathStart >= 0) {
                url = base + url.substring(pathStart + API_PATH.length());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            return connection;
        }
    }

    private final Context context;
    final ApiClient apiClient;
    /** The message of the last error, shown by the service when a parse fails. */
    public String errorMessage;

    public YouTubeFeedParser(Context context) {
        this.context = context;
        apiClient = new ApiClient(System.getProperty("youtube.api.base", DEFAULT_API_BASE));
    }

    public void setError(int code) {
        errorMessage = context.getString(R.string.youtube_feed_error, code);
    }

    /**
     * Reads the channel named by the feed URL, then the page of its uploads playlist.
     */
    public boolean parseChannels(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        JSONObject channels = fetch(uri);
        if (channels == null) {
            return false;
        }
        JSONArray items = channels.optJSONArray("items");
        JSONObject channel = items != null ? items.optJSONObject(0) : null;
        if (channel == null) {
            // The API answers an unknown channel id with no items.
            setError(HttpURLConnection.HTTP_NOT_FOUND);
            return false;
        }
        String uploads = channel.optJSONObject("contentDetails").optJSONObject("relatedPlaylists").optString("uploads");
        Uri.Builder playlist = uri.buildUpon().clearQuery().path(uri.getPath().replace("/channels", "/playlistItems"))
                .appendQueryParameter("part", "snippet")
                .appendQueryParameter("playlistId", uploads);
        String maxResults = uri.getQueryParameter("maxResults");
        if (maxResults != null) {
            playlist.appendQueryParameter("maxResults", maxResults);
        }
        return parsePage(uri, playlist.build(), channelId, resolver, nextPage);
    }

    public boolean parsePlaylistItems(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        return parsePage(uri, uri, channelId, resolver, nextPage);
    }

    public boolean parseSearch(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        return parsePage(uri, uri, channelId, resolver, nextPage);
    }

    /**
     * Reads one page of playlistItems or search results: the first page, or on nextPage the page
     * of the token kept for this feed (nothing to read when the feed had no further page).
     */
    private boolean parsePage(Uri feed, Uri request, long channelId, ContentResolver resolver, boolean nextPage) {
        SharedPreferences tokens = context.getSharedPreferences(PAGE_TOKENS, Context.MODE_PRIVATE);
        String key = channelId + " " + feed;
        if (nextPage) {
            String token = tokens.getString(key, null);
            if (token == null) {
                return true;
            }
            request = request.buildUpon().appendQueryParameter("pageToken", token).build();
        }
        JSONObject page = fetch(request);
        if (page == null) {
            return false;
        }
        JSONArray items = page.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject snippet = item.optJSONObject("snippet");
            // Search results name the video in id, playlist items in snippet.resourceId.
            JSONObject id = item.optJSONObject("id");
            if (id == null) {
                id = snippet.optJSONObject("resourceId");
            }
            String videoId = id != null ? id.optString("videoId", null) : null;
            if (videoId == null) {
                continue; // a channel or playlist among search results
            }
            ContentValues values = new ContentValues();
            values.put(YouTubeContract.Videos.CHANNEL_ID, channelId);
            values.put(YouTubeContract.Videos.VIDEO_ID, videoId);
            values.put(YouTubeContract.Videos.TITLE, snippet.optString("title"));
            values.put(YouTubeContract.Videos.PUBLISHED, snippet.optString("publishedAt"));
            values.put(YouTubeContract.Videos.THUMBNAIL_URL, thumbnailUrl(snippet.optJSONObject("thumbnails")));
            values.put(YouTubeContract.Videos.LAST_UPDATE, TimestampHelper.currentTimestamp());
            resolver.insert(YouTubeContract.Videos.CONTENT_URI, values);
        }
        String next = page.optString("nextPageToken", null);
        if (next != null) {
            tokens.edit().putString(key, next).commit();
        } else {
            tokens.edit().remove(key).commit();
        }
        return true;
    }

    private static String thumbnailUrl(JSONObject thumbnails) {
        if (thumbnails == null) {
            return null;
        }
        JSONObject thumbnail = thumbnails.optJSONObject("medium");
        if (thumbnail == null) {
            thumbnail = thumbnails.optJSONObject("default");
        }
        return thumbnail != null ? thumbnail.optString("url", null) : null;
    }

    /**
     * Returns the API's answer, or null after setting the error: the HTTP status of an error
     * answer, or ERROR_NO_ANSWER when no readable answer came.
     */
    private JSONObject fetch(Uri uri) {
        try {
            HttpURLConnection connection = apiClient.open(uri);
            try {
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    setError(status);
                    return null;
                }
                return new JSONObject(read(connection.getInputStream()));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            setError(ERROR_NO_ANSWER);
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
