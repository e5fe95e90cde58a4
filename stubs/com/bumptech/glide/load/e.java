// Stand-in for Glide's ResourceDecoder (shrunk name load.e), written from its callers in this app.
package com.bumptech.glide.load;

import com.bumptech.glide.load.b.l;

import java.io.IOException;

/**
 * Decodes a source (such as a stream) into a resource.
 */
public interface e<T, Z> {

    /** Decodes the source; width and height are the size asked for. */
    l<Z> a(T source, int width, int height) throws IOException;

    /** An id naming this decoder. */
    String a();
}
