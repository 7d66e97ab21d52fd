/*
 * Gives each opaque texture pixel a fixed burn rank once, at construction, and then builds ABGR
 * overlay layers for any burn level from 0 to LEVELS. A pixel counts as burnt at a level once its
 * rank falls below level / LEVELS. charLayer tints burnt and unburnt pixels, emberLayer scatters
 * glowing specks over burnt ones, and coverage reports the burnt fraction. The ranks come from
 * smoothed value noise mixed with per-pixel hash noise, so the burn spreads in patches.
 */
package dev.brilemex.smouldered.core;

import java.util.Arrays;

public final class Mask {

    /**
     * Sets the burn threshold as level / LEVELS, so level 12 reaches a threshold of 1.
     */
    public static final int LEVELS = 12;
    /**
     * Width, in rank units, of the band just below the threshold; at l = 0.5 the band is [0.28,
     * 0.5).
     */
    private static final double EDGE = 0.22;

    private final int w;
    private final int h;
    private final int[] base;
    /**
     * Indexed y * w + x and holding -1 for transparent pixels, so every layer built from one seed
     * burns in the same order.
     */
    private final double[] order;
    private final long seed;

    private static final int SOOT_R = 34;
    private static final int SOOT_G = 25;
    private static final int SOOT_B = 19;
    private static final int SINGE_R = 74;
    private static final int SINGE_G = 50;
    private static final int SINGE_B = 32;

    public Mask(int[] baseAbgr, int w, int h, long seed) {
        this.w = w;
        this.h = h;
        this.base = baseAbgr;
        this.seed = seed;
        this.order = rank(baseAbgr, w, h, seed);
    }

    public int width() { return w; }

    public int height() { return h; }

    public int[] charLayer(int level, double darkness) {
        double l = level / (double) LEVELS;
        // Darkness is clamped only here, so the tint strength runs from 0.55 at darkness 0 to 0.92
        // at darkness 1.
        double k = 0.55 + 0.37 * Math.max(0, Math.min(1, darkness));
        // Level 0 gives 0, so every pixel is skipped and the layer comes out empty; level 6 with
        // darkness 1 gives round(30.6) = 31.
        int unburnt = (int) Math.round(255 * (0.12 + 0.12 * darkness) * l);

        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            double r = order[i];
            if (r < 0) continue;
            int px = base[i];
            int cr = px & 0xFF;
            int cg = (px >> 8) & 0xFF;
            int cb = (px >> 16) & 0xFF;
            int a = (px >>> 24) & 0xFF;

            int na;
            // Ranks well below the threshold become soot, ranks within EDGE of it become singe,
            // and unburnt pixels are only darkened.
            if (r < l - EDGE) {
                cr = mix(cr, SOOT_R, k);
                cg = mix(cg, SOOT_G, k);
                cb = mix(cb, SOOT_B, k);
                na = 235;
            } else if (r < l) {
                cr = mix(cr, SINGE_R, k * 0.7);
                cg = mix(cg, SINGE_G, k * 0.7);
                cb = mix(cb, SINGE_B, k * 0.7);
                na = 200;
            } else {
                cr = (int) (cr * 0.45);
                cg = (int) (cg * 0.40);
                cb = (int) (cb * 0.36);
                na = unburnt;
            }

            if (na == 0) continue;
            // Scales by the source alpha, for example 235 * 128 / 255 = 117.
            na = na * a / 255;
            out[i] = (na << 24)
                    | (Math.min(255, cb) << 16)
                    | (Math.min(255, cg) << 8)
                    | Math.min(255, cr);
        }
        return out;
    }

    /**
     * Linear blend with rounding: s = 0 keeps c and s = 1 gives to.
     */
    private static int mix(int c, int to, double s) {
        return (int) Math.round(c + (to - c) * s);
    }

    public int[] emberLayer(int level, int variant) {
        double l = level / (double) LEVELS;
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            double r = order[i];
            if (r < 0 || r >= l) continue;

            // Pixels in the edge band get a 22% chance of an ember, deeper ones 4%, and variant
            // reshuffles which ones are picked.
            double threshold = (r >= l - EDGE) ? 0.22 : 0.04;
            if (hash01(i % w, i / w, seed * 31L + 7L + variant * 1013) >= threshold) {
                continue;
            }

            // Swapping the coordinates and using a different seed makes the colour choice
            // independent of the selection: 30% bright, 45% mid, 25% dark.
            double pick = hash01(i / w, i % w, seed + 99L + variant);
            int rgb;
            if (pick < 0.30) rgb = rgb(255, 170, 70);
            else if (pick < 0.75) rgb = rgb(245, 105, 28);
            else rgb = rgb(185, 52, 14);

            int a = (base[i] >>> 24) & 0xFF;
            out[i] = (a << 24) | rgb;
        }
        return out;
    }

    public double coverage(int level) {
        double l = level / (double) LEVELS;
        int n = 0;
        int inside = 0;
        for (double r : order) {
            if (r < 0) continue;
            n++;
            if (r < l) inside++;
        }
        // Because ranks are spread evenly, this is close to level / LEVELS; when the top raw value
        // is unique, its pixel has rank 1 and stays outside even at level LEVELS.
        return n == 0 ? 0 : (double) inside / n;
    }

    // Maps each opaque pixel to its burn order in [0, 1]; transparent pixels get -1.
    private static double[] rank(int[] px, int w, int h, long seed) {
        // Noise cells are about a sixteenth of the width, for example 4 pixels when w = 64, and
        // never smaller than 2.
        int cell = Math.max(2, w / 16);
        double[] raw = new double[w * h];
        int n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if (((px[i] >>> 24) & 0xFF) == 0) {
                    raw[i] = -1;
                    continue;
                }
                double v = 0.78 * valueNoise(x, y, cell, seed)
                        + 0.22 * hash01(x, y, seed ^ 0x5deece66dL);
                raw[i] = v;
                n++;
            }
        }

        double[] sorted = new double[n];
        int idx = 0;
        for (double v : raw) if (v >= 0) sorted[idx++] = v;
        Arrays.sort(sorted);

        double[] out = new double[w * h];
        for (int i = 0; i < raw.length; i++) {
            if (raw[i] < 0) {
                out[i] = -1;
                continue;
            }
            // Raw values are looked up by exact value, so the hit gives the value's sorted
            // position.
            int pos = Arrays.binarySearch(sorted, raw[i]);
            if (pos < 0) pos = -pos - 1;
            // Dividing by n - 1 spreads the ranks over [0, 1]; a single pixel gets 0.
            out[i] = n <= 1 ? 0 : (double) pos / (n - 1);
        }
        return out;
    }

    private static double valueNoise(int x, int y, int cell, long seed) {
        // Blends the hash values at the four corners of the cell; for x = 6 and cell = 4, cx = 1
        // and fx = 0.5.
        int cx = Math.floorDiv(x, cell);
        int cy = Math.floorDiv(y, cell);
        double fx = (x - cx * cell) / (double) cell;
        double fy = (y - cy * cell) / (double) cell;
        double v00 = hash01(cx, cy, seed);
        double v10 = hash01(cx + 1, cy, seed);
        double v01 = hash01(cx, cy + 1, seed);
        double v11 = hash01(cx + 1, cy + 1, seed);
        // The smoothstep curve flattens the blend at cell edges, so no creases show between cells.
        double sx = fx * fx * (3 - 2 * fx);
        double sy = fy * fy * (3 - 2 * fy);
        return v00 + (v10 - v00) * sx
                + ((v01 + (v11 - v01) * sx) - (v00 + (v10 - v00) * sx)) * sy;
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    static double hash01(int x, int y, long seed) {
        // Mixes the seed and the coordinates through multiply and xor-shift rounds, then scales
        // the top 53 bits into [0, 1).
        long h = seed * 0x9E3779B97F4A7C15L
                + x * 0xC2B2AE3D27D4EB4FL
                + y * 0x165667B19E3779B9L;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        return (h >>> 11) * (1.0 / (1L << 53));
    }

    private static int rgb(int r, int g, int b) {
        // Uses the same byte order as the base pixels: red in the low byte and blue in bits 16 to
        // 23.
        return (b << 16) | (g << 8) | r;
    }
}
