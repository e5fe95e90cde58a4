// Stand-in for Glide's ResourceEncoder (shrunk name load.f), written from its callers in this app.
package com.bumptech.glide.load;

import com.bumptech.glide.load.b.l;

/**
 * Writes a resource's value to a stream.
 */
public interface f<T> extends a<l<T>> {
}
