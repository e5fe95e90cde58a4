// Stand-in for Glide's GlideBuilder (shrunk name f, here f_2 beside the package f), written from its callers in this app.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Options a GlideModule may change before Glide starts.
 */
public final class f_2 {

    /** Format bitmaps are decoded in; Glide's default is RGB_565. */
    public DecodeFormat g = DecodeFormat.PREFER_RGB_565;
}
