/*
 * Writes a palette as a zero marker byte followed by the wrapped encoder's output, which is the
 * layout PaletteDecoder recognizes by its first byte.
 */
package com.mivorio.dev468896.app476465;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes a palette preceded by a zero marker byte.
 */

@SuppressWarnings("FieldCanBeLocal")
public class PaletteEncoder implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        try {
            // The marker must come before the delegate's bytes. If writing it throws IOException,
            // the result is false and the delegate is never called; otherwise the delegate's
            // result is returned.
            os.write(0);
            return encoder.a(resource, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }
}
