// Stand-in for the support palette library's Palette (shrunk name android.support.v7.d.b), written from its callers in this app.
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main colours of a bitmap (swatches, most common first) and the swatch chosen for each target.
 */
public final class b implements Serializable {

    /** The swatches, most common first. */
    public final List<d> a;
    /** The swatch chosen for each target that found one. */
    public final Map<c, d> b;

    b(List<d> swatches, Map<c, d> selected) {
        a = swatches;
        b = selected;
    }

    /**
     * One colour of the bitmap and how many sampled pixels fall near it.
     */
    public static final class d implements Serializable {

        /** The colour (opaque RGB). */
        public final int a;
        /** Number of sampled pixels of this colour. */
        public final int b;

        d(int rgb, int population) {
            a = rgb;
            b = population;
        }

        /** Hue (degrees), saturation and lightness (0..1) of the colour. */
        public float[] c() {
            float r = Color.red(a) / 255f;
            float g = Color.green(a) / 255f;
            float bl = Color.blue(a) / 255f;
            float max = Math.max(r, Math.max(g, bl));
            float min = Math.min(r, Math.min(g, bl));
            float l = (max + min) / 2f;
            float delta = max - min;
            float h = 0f;
            float s = 0f;
            if (delta > 0f) {
                s = delta / (1f - Math.abs(2f * l - 1f));
                if (max == r) {
                    h = ((g - bl) / delta) % 6f;
                } else if (max == g) {
                    h = (bl - r) / delta + 2f;
                } else {
                    h = (r - g) / delta + 4f;
                }
                h = (h * 60f + 360f) % 360f;
            }
            return new float[] {h, s, l};
        }
    }

    /**
     * Builds a palette from a bitmap: starts with the six standard targets.
     */
    public static final class a {

        private static final int MAX_COLORS = 16;
        private static final int MAX_AREA = 112 * 112;

        /** The targets swatches are chosen for. */
        public final List<c> a = new ArrayList<>();
        private final Bitmap bitmap;

        public a(Bitmap bitmap) {
            this.bitmap = bitmap;
            a.add(c.a);
            a.add(c.b);
            a.add(c.c);
            a.add(c.d);
            a.add(c.e);
            a.add(c.f);
        }

        /** Removes all targets. */
        public a a() {
            a.clear();
            return this;
        }

        /** Adds a target (once). */
        public a a(c target) {
            if (!a.contains(target)) {
                a.add(target);
            }
            return this;
        }

        /**
         * Samples the bitmap (at most about 112x112 pixels), groups opaque pixels into colours of 4
         * bits a channel, keeps the 16 most common as swatches (each the average of its pixels)
         * and picks the best-scoring swatch for each target.
         */
        public b b() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int step = Math.max(1, (int) Math.ceil(Math.sqrt((double) width * height / MAX_AREA)));
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            Map<Integer, long[]> groups = new HashMap<>();
            for (int y = 0; y < height; y += step) {
                for (int x = 0; x < width; x += step) {
                    int p = pixels[y * width + x];
                    if (Color.alpha(p) < 128) {
                        continue;
                    }
                    int key = ((Color.red(p) >> 4) << 8) | ((Color.green(p) >> 4) << 4) | (Color.blue(p) >> 4);
                    long[] sum = groups.get(key);
                    if (sum == null) {
                        sum = new long[4];
                        groups.put(key, sum);
                    }
                    sum[0]++;
                    sum[1] += Color.red(p);
                    sum[2] += Color.green(p);
                    sum[3] += Color.blue(p);
                }
            }
            List<d> swatches = new ArrayList<>();
            for (long[] sum : groups.values()) {
                swatches.add(new d(Color.rgb((int) (sum[1] / sum[0]), (int) (sum[2] / sum[0]), (int) (sum[3] / sum[0])),
                        (int) sum[0]));
            }
            Collections.sort(swatches, (s1, s2) -> s2.b != s1.b ? Integer.compare(s2.b, s1.b) : Integer.compare(s1.a, s2.a));
            if (swatches.size() > MAX_COLORS) {
                swatches = new ArrayList<>(swatches.subList(0, MAX_COLORS));
            }

            int maxPopulation = swatches.isEmpty() ? 1 : swatches.get(0).b;
            List<d> used = new ArrayList<>();
            Map<c, d> selected = new HashMap<>();
            for (c target : a) {
                d best = null;
                float bestScore = -1f;
                for (d swatch : swatches) {
                    float[] hsl = swatch.c();
                    if (hsl[1] < target.g[0] || hsl[1] > target.g[2] || hsl[2] < target.h[0] || hsl[2] > target.h[2]
                            || used.contains(swatch)) {
                        continue;
                    }
                    float score = target.i[0] * (1f - Math.abs(hsl[1] - target.g[1]))
                            + target.i[1] * (1f - Math.abs(hsl[2] - target.h[1]))
                            + target.i[2] * swatch.b / maxPopulation;
                    if (score > bestScore) {
                        best = swatch;
                        bestScore = score;
                    }
                }
                if (best != null) {
                    selected.put(target, best);
                    if (target.j) {
                        used.add(best);
                    }
                }
            }
            return new b(swatches, selected);
        }
    }
}
