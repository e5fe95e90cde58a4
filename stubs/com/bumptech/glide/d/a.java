// Stand-in for Glide's GlideModule (shrunk name d.a), written from its callers in this app.
package com.bumptech.glide.d;

import com.bumptech.glide.GlideBuilder;

/**
 * A module named in the manifest (meta-data with the value "GlideModule") that changes Glide's
 * options when Glide starts.
 */
public interface a {

    /** Applies this module's options to the builder. */
    void a(GlideBuilder builder);
}
