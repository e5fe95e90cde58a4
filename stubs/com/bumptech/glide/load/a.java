// Stand-in for Glide's Encoder (the data-to-stream writer ResourceEncoder extends), written from its callers in this app.
package com.bumptech.glide.load;

import java.io.OutputStream;

/**
 * Writes data to a stream.
 */
public interface a<T> {

    /** Writes the data; false when writing failed. */
    boolean a(T data, OutputStream os);

    /** An id naming this encoder. */
    String a();
}
