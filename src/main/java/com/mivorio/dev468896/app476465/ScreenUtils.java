package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen facts: the image loader's decode limit and the grid's column widths.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The longer side of the screen in pixels, so a photo decoded within it fits either
     * orientation.
     */
    public static int getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The screen's width held upright (its shorter side) in pixels: the width a grid's base
     * column count is meant for.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Whether a grid should add columns: in landscape the view is wider than the upright width
     * its base column count is meant for.
     */
    public static boolean shouldAdjustColumns(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
