// Stand-in for Glide's Util (shrunk name h.h), written from its callers in this app.
package com.bumptech.glide.h;

/**
 * Size checks.
 */
public final class h {

    private h() {
    }

    /** True when each side is positive or Integer.MIN_VALUE (the original size). */
    public static boolean a(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }
}
