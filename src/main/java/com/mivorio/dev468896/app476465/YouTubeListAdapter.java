/*
 * Adapts a cursor of stored feed videos to a RecyclerView list. changeCursor swaps in each new
 * query result and execute closes the cursor at the end. Binding a row moves the cursor to that
 * position, fills the title and a formatted date, and starts a thumbnail download on a shared
 * two-thread pool. The decoded bitmap is posted back to the main thread and set only if the view's
 * tag still holds the same URL. Tapping a row opens the video by id.
 */
package com.mivorio.dev468896.app476465;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev468896.app476465.databinding.ItemBinding;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * List adapter over a cursor of YouTubeContract.Videos rows: each row shows the video's
 * thumbnail (sized to the given aspect ratio, loaded on a background thread), title and date;
 * a tapped row opens the video in the YouTube app, else its web address.
 */
public class YouTubeListAdapter extends RecyclerView.Adapter<BindingViewHolder> implements CursorAdapterSupport, Callback {

    /**
     * Static, so every adapter instance shares these two threads; at most two thumbnails download
     * at once and further requests wait in the pool's queue.
     */
    private static final ExecutorService thumbnailLoader = Executors.newFixedThreadPool(2);

    private final Context context;
    /**
     * Bound to the main looper so downloaded bitmaps are applied on the UI thread, the only thread
     * allowed to touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Thumbnail height per unit of width, from an aspect ratio such as "16:9". */
    private final float heightPerWidth;
    private Cursor cursor;

    public YouTubeListAdapter(Context context, String aspectRatio) {
        this.context = context;
        String[] parts = aspectRatio.split(":");
        // Height over width, e.g. "16:9" gives 9 / 16 = 0.5625; the split expects exactly one
        // colon with numbers on both sides.
        heightPerWidth = Float.parseFloat(parts[1]) / Float.parseFloat(parts[0]);
    }

    @Override
    public void changeCursor(Cursor newCursor) {
        // The old cursor is closed unless the same object is passed in again, which would
        // otherwise close the cursor just installed.
        if (cursor != null && cursor != newCursor) {
            cursor.close();
        }
        cursor = newCursor;
        // The whole list is redrawn because the new cursor may differ in every row.
        notifyDataSetChanged();
    }

    /** Closes the cursor when the screen goes away. */
    @Override
    public void execute() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.youtube_list_item, parent, false);
        ImageView thumbnail = (ImageView) row.findViewById(R.id.video_thumbnail);
        // Rows span the screen's width.
        thumbnail.getLayoutParams().height = Math.round(context.getResources().getDisplayMetrics().widthPixels * heightPerWidth);
        return new BindingViewHolder(new ItemBinding(row, thumbnail));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // The single cursor is shared by all rows, so it must be positioned before each read.
        cursor.moveToPosition(position);
        final String videoId = cursor.getString(cursor.getColumnIndexOrThrow(YouTubeContract.Videos.VIDEO_ID));
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.video_title)).setText(
                cursor.getString(cursor.getColumnIndexOrThrow(YouTubeContract.Videos.TITLE)));
        ((TextView) row.findViewById(R.id.video_date)).setText(
                formatDate(cursor.getString(cursor.getColumnIndexOrThrow(YouTubeContract.Videos.PUBLISHED))));
        // The thumbnail column may be null, in which case loadThumbnail leaves the image empty.
        loadThumbnail((ImageView) row.findViewById(R.id.video_thumbnail),
                cursor.getString(cursor.getColumnIndexOrThrow(YouTubeContract.Videos.THUMBNAIL_URL)));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id was read at bind time and held in a final local, so a later move of the
                // cursor does not change which video opens.
                openVideo(videoId);
            }
        });
    }

    private void openVideo(String videoId) {
        try {
            // The vnd.youtube scheme is handled by the YouTube app when it is installed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
        } catch (ActivityNotFoundException e) {
            // With no app for that scheme, the watch page is opened, typically in a browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
        }
    }

    /** The API's publishedAt (ISO 8601, UTC) as a date in the user's format. */
    private static String formatDate(String published) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The parse reads from the start of the text and ignores the rest, so
            // "2020-01-02T03:04:05Z" is accepted with its trailing Z; text that does not fit is
            // shown as stored.
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(iso.parse(published));
        } catch (ParseException e) {
            return published;
        }
    }

    /** Decodes the thumbnail off the main thread; it is set only while the view still wants it. */
    private void loadThumbnail(final ImageView view, final String url) {
        // Clearing and re-tagging first stops a recycled row from showing the previous video's
        // thumbnail while the new one loads.
        view.setImageDrawable(null);
        view.setTag(url);
        if (url == null) {
            return;
        }
        thumbnailLoader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // The row keeps its empty thumbnail.
                }
                final Bitmap loaded = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A row rebound to another URL has a different tag by now, so a late
                        // result for its old URL is dropped.
                        if (loaded != null && url.equals(view.getTag())) {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }
}
