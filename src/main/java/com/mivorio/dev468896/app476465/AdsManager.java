package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Switches ads on and off; the choice is kept in SharedPreferences so it holds across restarts.
 * AdLoader shows nothing while ads are off.
 */
public final class AdsManager {
    private static final String PREFS = "ads_manager";
    private static final String KEY_ENABLED = "ads_enabled";

    /** Switches ads on; uses the application context, so MivorioApplication must have started. */
    public static void enable() {
        store(MivorioApplication.getAppContext(), true);
    }

    public static void disable(Context context) {
        store(context, false);
    }

    /** Ads are on until switched off. */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    private static void store(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
