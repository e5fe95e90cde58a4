// Stand-in for Glide's SimpleResource, written from its callers in this app.
package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.b.l;

/**
 * A resource holding a plain value; releasing it does nothing.
 */
public class SimpleResource<T> implements l<T> {

    private final T data;

    public SimpleResource(T data) {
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
