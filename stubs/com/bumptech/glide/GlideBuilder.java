// Stand-in for Glide's GlideBuilder, written from its callers in this app.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Options a GlideModule may change before Glide starts.
 */
public final class GlideBuilder {

    /** Format bitmaps are decoded in; Glide's default is RGB_565. */
    public DecodeFormat g = DecodeFormat.PREFER_RGB_565;
}
