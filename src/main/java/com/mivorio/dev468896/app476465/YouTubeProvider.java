/*
 * Stores feed videos in a single SQLite table and serves them through the content resolver. query,
 * insert, delete and update all act on that one table whatever URI they are given. Each write
 * notifies the URI it was called with, and each cursor is registered on its query URI. A list that
 * queried CONTENT_URI is therefore told of changes written to CONTENT_URI.
 */
package com.mivorio.dev468896.app476465;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Content provider over the SQLite database of the YouTube feeds' videos. A video written again
 * for the same feed replaces its earlier row.
 */
public class YouTubeProvider extends ContentProvider {

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "youtube.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The unique pair of channel_id and video_id with ON CONFLICT REPLACE makes a repeated
            // insert delete the old row and add a new one, which gets a new _id.
            db.execSQL("CREATE TABLE " + YouTubeContract.Videos.TABLE + " ("
                    + YouTubeContract.Videos._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + YouTubeContract.Videos.CHANNEL_ID + " INTEGER NOT NULL, "
                    + YouTubeContract.Videos.VIDEO_ID + " TEXT NOT NULL, "
                    + YouTubeContract.Videos.TITLE + " TEXT, "
                    + YouTubeContract.Videos.PUBLISHED + " TEXT, "
                    + YouTubeContract.Videos.THUMBNAIL_URL + " TEXT, "
                    + YouTubeContract.Videos.LAST_UPDATE + " TEXT, "
                    + "UNIQUE (" + YouTubeContract.Videos.CHANNEL_ID + ", " + YouTubeContract.Videos.VIDEO_ID
                    + ") ON CONFLICT REPLACE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version change discards all stored videos rather than migrating them.
            db.execSQL("DROP TABLE IF EXISTS " + YouTubeContract.Videos.TABLE);
            onCreate(db);
        }
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(YouTubeContract.Videos.TABLE, projection,
                selection, selectionArgs, null, null, sortOrder);
        // Lets the cursor's observers hear the notifyChange calls made by insert, delete and
        // update on the same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI maps to the one directory type, since the provider serves only the videos
        // table.
        return YouTubeContract.Videos.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert gives the new row id, or -1 when the row was not written; either
        // value is appended to the returned URI as it stands.
        long id = helper.getWritableDatabase().insert(YouTubeContract.Videos.TABLE, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(YouTubeContract.Videos.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(YouTubeContract.Videos.TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(YouTubeContract.Videos.TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
