package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.Intent;

/**
 * Wallpaper quirks of the device the app runs on, asked by the galleries before they choose how
 * to set a wallpaper. An ordinary device has none of them, so the checks answer no and the
 * galleries take their standard paths ("set as" chooser, else WallpaperManager directly).
 */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * Whether a device below API 9 should still get the "set as" chooser instead of a direct
     * WallpaperManager write. No for an ordinary device.
     */
    public static boolean prefersSetAsChooser() {
        return false;
    }

    /**
     * Whether, when no app takes the "set as" chooser, the device's own wallpaper picker should
     * be opened instead of a direct WallpaperManager write. No for an ordinary device.
     */
    public static boolean hasCustomWallpaperPicker() {
        return false;
    }

    /**
     * Opens the device's wallpaper picker (the ACTION_SET_WALLPAPER screens).
     */
    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
