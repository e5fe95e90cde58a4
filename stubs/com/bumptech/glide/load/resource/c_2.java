// Stand-in for Glide's SimpleResource (shrunk name load.resource.c), written from its callers in this app.
package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.b.l;

/**
 * A resource holding a plain value; releasing it does nothing.
 */
public class c_2<T> implements l<T> {

    private final T data;

    public c_2(T data) {
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    @Override
    public final T a() {
        return data;
    }

    @Override
    public void c() {
    }
}
