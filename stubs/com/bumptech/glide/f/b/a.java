// Stand-in for Glide's BaseTarget (shrunk name f.b.a), written from its callers in this app.
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.c;

/**
 * Where a load ends: asked for its size, then given the resource or the failure.
 */
public abstract class a {

    /** Load started; the placeholder may be null. Nothing to do by default. */
    public void a(Drawable placeholder) {
    }

    /** Load failed; nothing to do by default. */
    public void a(Exception e, Drawable errorDrawable) {
    }

    /** Tells the callback the size this target wants. */
    public abstract void a(g cb);

    /** The loaded resource. */
    public abstract void a(Object resource, c transition);
}
