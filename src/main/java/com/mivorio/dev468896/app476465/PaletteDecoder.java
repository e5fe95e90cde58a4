/*
 * Turns a stream into a palette in one of two ways, chosen by peeking at its first byte. A leading
 * zero, the marker PaletteEncoder writes, means an encoded palette: the marker is consumed and the
 * rest goes to the wrapped paletteDecoder. Any other first byte means image data. In that case
 * bitmapDecoder produces a bitmap, and a palette is generated from it with the eight
 * PaletteTargets.
 */
package com.mivorio.dev468896.app476465;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Decodes a palette from a stream. A stream starting with a zero byte holds an encoded palette;
 * any other stream is decoded as a bitmap and a palette is generated from it.
 */

@SuppressWarnings("FieldCanBeLocal")
public class PaletteDecoder implements com.bumptech.glide.load.e {

    /**
     * Reads the bytes that follow the zero marker.
     */
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height)
            throws IOException {
        // The peek needs mark and reset. A BufferedInputStream supports both, so wrapping the
        // stream provides them.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of one keeps the mark valid across the single peeked byte, and reset puts
        // that byte back so it is read again below.
        source.mark(1);
        boolean isPaletteFormat = (source.read() == 0);
        source.reset();
        if (isPaletteFormat) {
            // Consumes the zero marker, so paletteDecoder starts at the encoded data.
            int magic = source.read();
            if (magic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.a(source, width, height);
        } else {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
            try {
                android.support.v7.d.b swatch = new android.support.v7.d.b.a(bitmapResource.a())
                        .a()
                        .a(PaletteTargets.FIRST)
                        .a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH)
                        .a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH)
                        .a(PaletteTargets.EIGHTH)
                        .b();
                // If the first palette's swatch.a list is empty, a second builder is made with the
                // same calls and its field a is cleared. The palette it builds replaces the first
                // one.
                List<?> swatches = Collections.unmodifiableList(swatch.a);
                if (swatches.isEmpty()) {
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.a())
                            .a()
                            .a(PaletteTargets.FIRST)
                            .a(PaletteTargets.SECOND)
                            .a(PaletteTargets.THIRD)
                            .a(PaletteTargets.FOURTH)
                            .a(PaletteTargets.FIFTH)
                            .a(PaletteTargets.SIXTH)
                            .a(PaletteTargets.SEVENTH)
                            .a(PaletteTargets.EIGHTH);
                    builder.a.clear();
                    swatch = builder.b();
                }
                return new SimpleResource<>(swatch);
            } finally {
                // Runs whether building the palette succeeds or throws, so bitmapResource.c() is
                // reached on both paths.
                bitmapResource.c();
            }
        }
    }

    /**
     * The source arrives as Object, and anything other than an InputStream fails the cast.
     */
    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height)
            throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        return PaletteDecoder.class.getSimpleName();
    }
}
