package com.mivorio.dev468896.app476465;

import android.net.Uri;

/**
 * Prepares the URIs the web screens hand to other apps.
 */
public final class UriIntentUtils {

    private UriIntentUtils() {
    }

    /**
     * The URI to put in the intent. The int is an opaque handle passed by the callers; it is not
     * decoded and the URI goes on unchanged.
     */
    public static Uri prepareUri(Uri uri, int handle) {
        return uri;
    }

    /**
     * The form of a link handed to another app in external-open mode: the scheme in lower case,
     * as intent filters match it.
     */
    public static Uri toExternalUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
