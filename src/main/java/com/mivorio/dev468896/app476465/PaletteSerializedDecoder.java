/*
 * Rebuilds a palette by Java-deserializing one SerializablePalette from the stream and returning
 * its palette field. Width and height are ignored.
 */
package com.mivorio.dev468896.app476465;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Decodes a palette written by PaletteSerializedEncoder.
 */

public class PaletteSerializedDecoder implements com.bumptech.glide.load.e {

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source) throws IOException {
        try {
            SerializablePalette palette =
                    (SerializablePalette) new ObjectInputStream(source).readObject();
            return new SimpleResource<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height)
            throws IOException {
        // The stream is read but not closed here.
        return readPalette((InputStream) source);
    }

    @Override
    public final String a() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
