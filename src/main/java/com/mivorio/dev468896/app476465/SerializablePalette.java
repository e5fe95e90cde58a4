/*
 * Wraps a palette so it can pass through Java serialization. PaletteSerializedEncoder writes it,
 * and PaletteSerializedDecoder reads its palette field back. A static map, built once when the
 * class loads, holds up to fourteen targets keyed by text made from their fields. These are six
 * constants of android.support.v7.d.c and the eight PaletteTargets.
 */
package com.mivorio.dev468896.app476465;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Two targets whose fields give the same key share one entry, and the later put replaces the
     * earlier one.
     */
    private static final Map<String, android.support.v7.d.c> swatchKeys;

    static {
        swatchKeys = new HashMap<>();
        swatchKeys.put(keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchKeys.put(keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchKeys.put(keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchKeys.put(keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchKeys.put(keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchKeys.put(keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchKeys.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {

        this.palette = palette;
    }

    /**
     * Joins target.j and nine array elements with underscores in a fixed order: i[2], i[1], h[0]
     * to h[2], i[0], then g[0] to g[2].
     */
    private static String keyOf(android.support.v7.d.c target) {
        return target.j +
                "_" + target.i[2] +
                "_" + target.i[1] +
                "_" + target.h[0] +
                "_" + target.h[1] +
                "_" + target.h[2] +
                "_" + target.i[0] +
                "_" + target.g[0] +
                "_" + target.g[1] +
                "_" + target.g[2];
    }
}
