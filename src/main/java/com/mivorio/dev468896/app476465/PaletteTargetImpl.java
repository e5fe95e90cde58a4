package com.mivorio.dev468896.app476465;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b.a;

/**
 * A Glide target that passes a loaded palette to a PaletteListener. This implementation does nothing with the image. It expects that the resource is already a palette.
 */

public final class PaletteTargetImpl extends a {
    private final int width;
    private final int height;
    PaletteListener listener;

    public PaletteTargetImpl(PaletteListener listener) {
        // Integer.MIN_VALUE on both sides requests the original size.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * @param width  the width to report, must be either greater than zero or Integer.MIN_VALUE
     *               (the original size)
     * @param height the height to report, must be either greater than zero or Integer.MIN_VALUE
     *               (the original size)
     */
    private PaletteTargetImpl(PaletteListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        // Rejects sizes that are neither both positive nor the original-size value, before the
        // callback runs.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
                    " width: " + width + " and height: " + height + ", either provide dimensions in the constructor" +
                    " or call override()");
        }
        cb.a(width, height);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c transition) {
        // The resource must already be a palette; anything else throws a ClassCastException.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // A null listener simply drops the result.
        if (listener != null) {
            listener.onSwatch(palette);
        }
    }
}
