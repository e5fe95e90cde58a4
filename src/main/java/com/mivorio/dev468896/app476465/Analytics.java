package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service: the events the screens send are only recorded in memory
 * (events, "category|action|label"), nothing leaves the device. Whether tracking is on, and an
 * opt-out, are kept in SharedPreferences across restarts; nothing is recorded while tracking is
 * off or after an opt-out.
 */
public final class Analytics {
    static final String PREFS = "analytics";
    static final String KEY_ENABLED = "enabled";
    static final String KEY_OPTED_OUT = "opted_out";

    /** Every event recorded, oldest first. */
    static final List<String> events = new ArrayList<>();
    /** How many of the recorded events dispatch has sent. */
    static int dispatched;

    private static Context context;

    /** Called once at launch with the application. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** True once init has run. */
    public static boolean isAvailable() {
        return context != null;
    }

    public static void enable(Context context) {
        prefs(context).edit().putBoolean(KEY_ENABLED, true).commit();
    }

    public static void disable(Context context) {
        prefs(context).edit().putBoolean(KEY_ENABLED, false).commit();
    }

    /** Records the user's opt-out; it stays in force even if tracking is enabled again. */
    public static void onOptOut(Context context) {
        prefs(context).edit().putBoolean(KEY_OPTED_OUT, true).commit();
    }

    /** The setting changed: tracking stops when it is switched off (unlimitedMode) and resumes otherwise. */
    public static void onPreferenceChanged(Context context, boolean unlimitedMode) {
        if (unlimitedMode) {
            disable(context);
        } else {
            enable(context);
        }
    }

    public static void trackEvent(String category, String action, String label) {
        record(category, action, label);
    }

    public static void trackEvent(String category, String action) {
        record(category, action, null);
    }

    public static void trackLabel(String category, String label) {
        record(category, null, label);
    }

    /** Ends the timing of the category's session. */
    public static void trackEnd(String category) {
        record(category, "end", null);
    }

    /** Sends what is recorded so far. */
    public static void dispatch() {
        dispatched = events.size();
    }

    /** Ends the session, sending what is still waiting. */
    public static void endSession() {
        dispatch();
    }

    private static void record(String category, String action, String label) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(KEY_ENABLED, true) && !prefs.getBoolean(KEY_OPTED_OUT, false)) {
            events.add(category + "|" + action + "|" + label);
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
