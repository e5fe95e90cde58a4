package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * Builds and starts the intents the app hands to other apps and to its own screens: links from
 * web pages, internal {@code mivorio://} links, store links and the app share.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the screen an internal link names, e.g. {@code mivorio://Gallery60338}, matched without
     * regard to case against the section and hidden screen lists. A path after the name, e.g.
     * {@code mivorio://Html104092/sub/page.html}, is passed as the NAVIGATION_PAGE extra. Returns
     * false when the name is no screen of the app or it cannot be started.
     */
    public static boolean openInternalLink(Context context, Uri uri) {
        String className = NotificationHandler.resolveActivityClass(context, uri.getHost());
        try {
            Class<?> clazz = context.getClassLoader().loadClass(className);
            if (!Activity.class.isAssignableFrom(clazz)) {
                return false;
            }
            Intent intent = new Intent(context, clazz);
            String page = uri.getPath();
            if (page != null && page.length() > 1) {
                intent.putExtra("com.mivorio.dev468896.app476465.NAVIGATION_PAGE", page);
            }
            context.startActivity(intent);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the URL in the app that views it, normally the browser. Throws
     * ActivityNotFoundException when there is none.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The intent for an sms or smsto link: compose a message to the number, with the link's body=
     * text filled in. Other schemes get a plain view intent.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        if (!"sms".equals(scheme) && !"smsto".equals(scheme)) {
            return new Intent(Intent.ACTION_VIEW, uri);
        }
        String part = uri.getEncodedSchemeSpecificPart();
        int queryIndex = part.indexOf('?');
        String number = queryIndex < 0 ? part : part.substring(0, queryIndex);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(scheme + ":" + number));
        if (queryIndex >= 0) {
            for (String param : part.substring(queryIndex + 1).split("&")) {
                if (param.startsWith("body=")) {
                    intent.putExtra("sms_body", Uri.decode(param.substring(5)));
                }
            }
        }
        return intent;
    }

    /**
     * A chooser sharing the app's store link as text.
     */
    public static Intent createShareIntent(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(share, null);
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The id= value of a store sublink such as "details?id=com.example&hl=en", or "" when it has
     * none.
     */
    public static String extractAppId(String sublink) {
        for (String param : sublink.substring(sublink.indexOf('?') + 1).split("&")) {
            if (param.startsWith("id=")) {
                return param.substring(3);
            }
        }
        return "";
    }

    /**
     * The Galaxy Store link of the app the sublink names, or "" when it names none.
     */
    public static String getSamsungAppLink(Context context, String sublink) {
        String id = extractAppId(sublink);
        return id.length() > 0 ? "samsungapps://ProductDetail/" + id : "";
    }

    /**
     * Opens the store link; when no store app takes it, the web fallback; when nothing takes
     * either, shows a toast.
     */
    public static void openMarketLink(Context context, String link, String httpFallback) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(httpFallback)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.no_app_found_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
