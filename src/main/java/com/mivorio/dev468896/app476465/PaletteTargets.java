package com.mivorio.dev468896.app476465;

/**
 * The eight palette targets PaletteDecoder builds palettes with: vibrant (FIRST to FOURTH) and
 * muted (FIFTH to EIGHTH) colours, each at four lightness bands from dark to light. Each target
 * keeps its swatch from the others.
 */
final class PaletteTargets {

    private static final float[] VIBRANT = {0.35f, 1f, 1f};
    private static final float[] MUTED = {0f, 0.3f, 0.4f};
    private static final float[] WEIGHTS = {0.24f, 0.52f, 0.24f};

    static final android.support.v7.d.c FIRST = target(VIBRANT, 0f, 0.15f, 0.3f);
    static final android.support.v7.d.c SECOND = target(VIBRANT, 0.25f, 0.38f, 0.5f);
    static final android.support.v7.d.c THIRD = target(VIBRANT, 0.45f, 0.6f, 0.75f);
    static final android.support.v7.d.c FOURTH = target(VIBRANT, 0.7f, 0.85f, 1f);
    static final android.support.v7.d.c FIFTH = target(MUTED, 0f, 0.15f, 0.3f);
    static final android.support.v7.d.c SIXTH = target(MUTED, 0.25f, 0.38f, 0.5f);
    static final android.support.v7.d.c SEVENTH = target(MUTED, 0.45f, 0.6f, 0.75f);
    static final android.support.v7.d.c EIGHTH = target(MUTED, 0.7f, 0.85f, 1f);

    private PaletteTargets() {
    }

    private static android.support.v7.d.c target(float[] saturation, float minLightness, float lightness,
            float maxLightness) {
        return new android.support.v7.d.c(saturation.clone(), new float[] {minLightness, lightness, maxLightness},
                WEIGHTS.clone(), true);
    }
}
