package com.mivorio.dev468896.app476465;

import android.content.Context;

/**
 * Converts sizes between density-independent pixels and screen pixels.
 */
public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
