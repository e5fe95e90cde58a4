// Stand-in for Glide's DecodeFormat, written from its callers in this app.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

/**
 * The bitmap format images are decoded in.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888),
    PREFER_RGB_565(Bitmap.Config.RGB_565);

    /** The bitmap configuration asked of the decoder. */
    public final Bitmap.Config config;

    DecodeFormat(Bitmap.Config config) {
        this.config = config;
    }
}
