package com.mivorio.dev468896.app476465;

import android.content.Context;

/**
 * Reads the analytics choices Analytics keeps.
 */
public final class AnalyticsUtils {

    /** True once the user has opted out of analytics. */
    public static boolean isOptedOut(Context context) {
        return Analytics.prefs(context).getBoolean(Analytics.KEY_OPTED_OUT, false);
    }
}
