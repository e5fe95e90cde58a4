/*
 * Writes a palette by wrapping the value from resource.a() in a SerializablePalette and
 * Java-serializing it, the format that PaletteSerializedDecoder reads back.
 */
package com.mivorio.dev468896.app476465;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Encodes a palette by writing it as a serialized SerializablePalette.
 */

public class PaletteSerializedEncoder implements com.bumptech.glide.load.f {

    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource,
                                        OutputStream os) {
        SerializablePalette palette = new SerializablePalette(resource.a());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(palette);
            // Flushing instead of closing pushes the object's bytes into os and leaves os open.
            // Any IOException, including one from the constructor writing the stream header,
            // yields false.
            oos.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return writePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }
}
