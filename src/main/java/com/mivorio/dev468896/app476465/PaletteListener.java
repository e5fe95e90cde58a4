/*
 * Receives a palette, or a palette together with a chosen swatch index.
 */
package com.mivorio.dev468896.app476465;

public interface  PaletteListener {
    void onSwatch(android.support.v7.d.b palette);
    void onSwatchSelected(android.support.v7.d.b palette, int swatch);
}
