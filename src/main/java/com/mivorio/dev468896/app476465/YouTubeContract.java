package com.mivorio.dev468896.app476465;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Names of the YouTube content provider: its authority, tables and columns.
 */
public final class YouTubeContract {

    public static final String AUTHORITY = "com.mivorio.dev468896.app476465.youtube";

    /**
     * Videos of the feeds, one row per video and feed (channel_id identifies the feed).
     */
    public static final class Videos implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/videos");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + ".video";
        static final String TABLE = "videos";

        public static final String CHANNEL_ID = "channel_id";
        public static final String VIDEO_ID = "video_id";
        public static final String TITLE = "title";
        /** Publication time as the API gives it (ISO 8601, UTC). */
        public static final String PUBLISHED = "published";
        public static final String THUMBNAIL_URL = "thumbnail_url";
        /** When the feed last wrote the row, from TimestampHelper. */
        public static final String LAST_UPDATE = "last_update";

        public static final String DEFAULT_SORT_ORDER = PUBLISHED + " DESC";
    }
}
