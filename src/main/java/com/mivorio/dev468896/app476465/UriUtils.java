package com.mivorio.dev468896.app476465;

import android.net.Uri;

/**
 * Tests and display forms for the links the web screens route: internal {@code mivorio://} links,
 * local pages and dial numbers.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * True for an internal link such as {@code mivorio://Gallery60338}, which opens a screen of
     * this app.
     */
    public static boolean isInternalLink(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * True for a page bundled with the app (a file: URL), which stays in the WebView even when
     * links are opened externally.
     */
    public static boolean isLocalUri(Uri uri) {
        return "file".equals(uri.getScheme());
    }

    /**
     * The URI as it is shown in a toast.
     */
    public static String toDisplayString(Uri uri) {
        return uri.toString();
    }

    /**
     * Decodes the escapes in a display string, so a local path reads as its file name.
     */
    public static String formatDisplayString(String displayString) {
        return Uri.decode(displayString);
    }

    /**
     * The dialer form of a tel: link: the number without the "//" some pages write after the
     * scheme, e.g. tel://0123 gives tel:0123.
     */
    public static Uri normalize(Uri uri) {
        String number = uri.getEncodedSchemeSpecificPart();
        while (number.startsWith("/")) {
            number = number.substring(1);
        }
        return Uri.parse("tel:" + number);
    }
}
