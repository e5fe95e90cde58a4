// Stand-in for the support palette library's Target (shrunk name android.support.v7.d.c), written from its callers in this app.
package android.support.v7.d;

import java.io.Serializable;
import java.util.Arrays;

/**
 * What a palette looks for: saturation and lightness ranges {min, target, max}, the weights
 * {saturation, lightness, population} of a swatch's score, and whether a chosen swatch is kept
 * from other targets. Targets with the same values are equal.
 */
public final class c implements Serializable {

    /** Light vibrant. */
    public static final c a = new c(new float[] {0.35f, 1f, 1f}, new float[] {0.55f, 0.74f, 1f});
    /** Vibrant. */
    public static final c b = new c(new float[] {0.35f, 1f, 1f}, new float[] {0.3f, 0.5f, 0.7f});
    /** Dark vibrant. */
    public static final c c = new c(new float[] {0.35f, 1f, 1f}, new float[] {0f, 0.26f, 0.45f});
    /** Light muted. */
    public static final c d = new c(new float[] {0f, 0.3f, 0.4f}, new float[] {0.55f, 0.74f, 1f});
    /** Muted. */
    public static final c e = new c(new float[] {0f, 0.3f, 0.4f}, new float[] {0.3f, 0.5f, 0.7f});
    /** Dark muted. */
    public static final c f = new c(new float[] {0f, 0.3f, 0.4f}, new float[] {0f, 0.26f, 0.45f});

    /** Saturation {min, target, max}. */
    public final float[] g;
    /** Lightness {min, target, max}. */
    public final float[] h;
    /** Weights {saturation, lightness, population}. */
    public final float[] i;
    /** True when a swatch chosen for this target is not offered to later targets. */
    public final boolean j;

    private c(float[] saturation, float[] lightness) {
        this(saturation, lightness, new float[] {0.24f, 0.52f, 0.24f}, true);
    }

    public c(float[] saturation, float[] lightness, float[] weights, boolean exclusive) {
        g = saturation;
        h = lightness;
        i = weights;
        j = exclusive;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof c)) {
            return false;
        }
        c other = (c) o;
        return j == other.j && Arrays.equals(g, other.g) && Arrays.equals(h, other.h) && Arrays.equals(i, other.i);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(g) * 31 * 31 + Arrays.hashCode(h) * 31 + Arrays.hashCode(i) + (j ? 1 : 0);
    }
}
