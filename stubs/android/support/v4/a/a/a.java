// Stand-in for the support library's DrawableCompat (shrunk name android.support.v4.a.a.a), written from its callers in this app.
package android.support.v4.a.a;

import android.graphics.drawable.Drawable;

/**
 * Tinting of drawables; the framework tints drawables itself on the API levels used here.
 */
public final class a {

    private a() {
    }

    /** Wraps a drawable for tinting; the framework drawable tints itself, so it is returned as is. */
    public static Drawable e(Drawable drawable) {
        return drawable;
    }

    /** Tints the drawable with the colour. */
    public static void a(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
