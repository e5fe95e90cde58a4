/*
 * Hooks the app into the OneSignal library and turns opened notifications into navigation. init
 * must run first, because it stores the context that the static listener later uses, registers
 * that listener with the library, applies three user preferences, and reapplies them whenever
 * preferences change. The string read from a result chooses the path. An http URL opens in a
 * viewer. A URL of the app's own scheme opens a matching activity. Otherwise the launch activity
 * may be brought forward.
 */
package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * This class provides the helper methods to configure the OneSignal notification library.
 */
public final class NotificationHandler {

    /**
     * Set by init. The listener reads it, so a result arriving before init has no context to start
     * activities with.
     */
    private static Context context;
    private static SharedPreferences.OnSharedPreferenceChangeListener listener;
    private static final com.onesignal.bn.k notificationListener = new com.onesignal.bn.k() {
        @Override
        public final void a(com.onesignal.av result) {
            if (result.a != null && result.a.d != null) {
                String url = result.a.d.k;
                if (url != null && !url.isEmpty()) {
                    // Any string starting with http, https included, goes to whatever handles
                    // ACTION_VIEW. NEW_TASK lets a non-activity context start it, and CLEAR_TASK
                    // clears that task first.
                    if (url.startsWith("http")) {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        viewIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(viewIntent);
                        return;
                    } else if (url.startsWith("mivorio://")) {
                        // Splitting on "://" leaves the activity name in parts[1], so the scheme
                        // followed by "://Gallery" yields "Gallery".
                        String[] parts = url.split("://");
                        String className = resolveActivityClass(context, parts[1]);
                        try {
                            // An unmatched name resolves to "", so loading fails and the catch
                            // sends control to the fallback below. A class that is not an Activity
                            // also falls through.
                            Class<?> clazz = context.getClassLoader().loadClass(className);
                            if (Activity.class.isAssignableFrom(clazz)) {
                                Intent activityIntent = new Intent(context, clazz);
                                activityIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                context.startActivity(activityIntent);
                                return;
                            }
                        } catch (Throwable e) {
                            // ignore;
                        }
                    }
                }
            }
            // Reached only when no URL path started an activity. The launch intent is then used
            // only while result.a.a is false.
            if (!result.a.a) {
                PackageManager pm = context.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * Matches the name case-insensitively against two string-array resources, the listed
     * activities first and then the hidden ones. It prefixes the package name to the array's own
     * spelling, so "gallery" matching "Gallery" gives "<package>.Gallery", and it returns "" when
     * nothing matches.
     */
    static String resolveActivityClass(Context context, String activity) {
        int[] resources = {R.array.activity_000_classes, R.array.hidden_activity_classes};
        for (int resId : resources) {
            String[] classNames = context.getResources().getStringArray(resId);
            for (String className : classNames) {
                if (className.equalsIgnoreCase(activity)) {
                    return context.getPackageName() + "." + className;
                }
            }
        }
        return "";
    }

    /**
     * This methods should be called to configure the OneSignal notification library.
     *
     * @param context The app context.
     */
    public static void init(Context context) {
        NotificationHandler.context = context;

        // OneSignal Initialization
        com.onesignal.bn.b config = com.onesignal.bn.b(context);
        config.b = notificationListener;
        com.onesignal.bn.m displayOption = com.onesignal.bn.m.Notification;
        config.i = false;
        config.j = displayOption;
        config.g = true;
        com.onesignal.bn.a(config);
        // The settings are applied once now, so they hold before any change event fires.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        applySettings(preferences);
        // Reapplies all three values on any key change, not only the three keys read. The static
        // field keeps a strong reference, since SharedPreferences holds its change listeners only
        // weakly.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                applySettings(sharedPreferences);
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    private static void applySettings(SharedPreferences preferences) {

        // Each setting defaults to true when it has never been stored.
        boolean notificationEnabled = preferences.getBoolean("notification_enabled", true);
        boolean notificationSound = preferences.getBoolean("notification_sound", true);
        boolean vibrate = preferences.getBoolean("notification_vibrate", true);

        com.onesignal.bn.c(notificationEnabled);
        com.onesignal.bn.b(notificationSound);
        com.onesignal.bn.a(vibrate);
    }
}
