package com.mivorio.dev468896.app476465;

import android.graphics.drawable.Drawable;
import android.support.v4.a.a.a;
import android.view.MenuItem;

/**
 * Provides a static method to tint a MenuItem icon a designated color
 */
public final class MenuIconTinter {

    public static void tintIcon(MenuItem item, int color) {
        // A null menu item or an item without an icon is left untouched.
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                // If we don't mutate the drawable, then all drawable's with this id will have a color
                // filter applied to it.
                drawable = a.e(drawable);
                // Mutating first keeps the tint off other users of the same drawable resource.
                a.a(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
