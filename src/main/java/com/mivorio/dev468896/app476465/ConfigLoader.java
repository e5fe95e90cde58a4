package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * The app's configured look and shared menu items.
 */
public final class ConfigLoader {

    /**
     * The theme of a screen: the app has no background image, so screens use the unpinned theme
     * without one (photo screens turn it into the pinned variant themselves).
     */
    public static int getThemeId(Activity activity) {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Opens the settings screen for the settings item; false for any other item. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        }
        return false;
    }
}
