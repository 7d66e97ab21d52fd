/*
 * Checks Mask on a 16 by 16 image. Coverage climbs without dropping, from 0 at level 0 to about 1
 * at Mask.LEVELS. The char and ember layers leave transparent pixels at 0 and draw nothing at
 * level 0. The ember layer's last argument picks a different picture.
 */
package dev.brilemex.smouldered.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MaskTest {
    /** 16x16, opaque grey but for a transparent first row. */
    private static final int[] PIXELS = new int[256];

    static {
        // Index 16 is the first pixel of the second row, so only row 0 keeps Java's default of
        // zero.
        Arrays.fill(PIXELS, 16, 256, 0xFF808080);
    }

    private final Mask mask = new Mask(PIXELS, 16, 16, 42L);

    @Test
    void coverageGrowsWithTheLevel() {
        assertEquals(0, mask.coverage(0));
        double last = 0;
        for (int level = 1; level <= Mask.LEVELS; level++) {
            assertTrue(mask.coverage(level) >= last);
            last = mask.coverage(level);
        }
        assertEquals(1, last, 0.01);
        assertEquals(0.5, mask.coverage(6), 0.05);
    }

    @Test
    void transparentPixelsStayEmpty_andLevelZeroDrawsNothing() {
        int[] chars = mask.charLayer(12, 0.5);
        int[] embers = mask.emberLayer(12, 0);
        for (int i = 0; i < 16; i++) {
            assertEquals(0, chars[i]);
            assertEquals(0, embers[i]);
        }
        assertTrue(Arrays.stream(mask.charLayer(0, 1)).allMatch(p -> p == 0));
        assertTrue(Arrays.stream(mask.emberLayer(0, 0)).allMatch(p -> p == 0));
    }

    @Test
    void theTwoEmberVariantsDiffer() {
        assertFalse(Arrays.equals(mask.emberLayer(12, 0), mask.emberLayer(12, 1)));
    }
}
