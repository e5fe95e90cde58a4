/*
 * Sets the Glide builder's field g to DecodeFormat.PREFER_ARGB_8888 when Glide calls a with it.
 */
package com.mivorio.dev468896.app476465;

import com.bumptech.glide.d.a;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements a {

    @Override
    public void a(GlideBuilder builder) {
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }

}
