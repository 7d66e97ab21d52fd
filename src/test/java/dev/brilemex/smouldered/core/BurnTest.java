/*
 * Checks Burn: how one tick moves charge and heat under the three tick flags and a Config, how
 * splash and fireHit act, and how level turns charge into a whole step. Each case builds a Burn
 * with the burn helper, makes one call, then reads back public fields or idle.
 */
package dev.brilemex.smouldered.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BurnTest {
    /**
     * Sets the fields straight on a new Burn, so each case starts from exact values without
     * ticking up to them.
     */
    private static Burn burn(double charge, double heat) {
        Burn b = new Burn();
        b.charge = charge;
        b.heat = heat;
        return b;
    }

    @Test
    void washPuffsSteamOnlyForANoticeableChar_andLavaOrTheSwitchKeepItOn() {
        Config c = new Config();
        Burn heavy = burn(0.5, 0);
        heavy.tick(false, false, true, c);
        assertTrue(heavy.washedNow);
        Burn light = burn(0.1, 0);
        light.tick(false, false, true, c);
        assertFalse(light.washedNow);
        // One tick with only the third flag set cuts a charge of 0.1 to a quarter, 0.025, and does
        // not flag a wash.
        assertEquals(0.025, light.charge, 1e-9);
        Burn ember = burn(0, 0.06);
        ember.tick(false, false, true, c);
        assertTrue(ember.washedNow);
        Burn inLava = burn(0.5, 1);
        inLava.tick(false, true, true, c);
        // With the second flag set, the charge still rises by 3/140 in one tick even though the
        // third flag is set too.
        assertEquals(0.5 + 3 / 140.0, inLava.charge, 1e-9);
        c.waterClears = false;
        Burn dry = burn(0.5, 0);
        dry.hold = Burn.HOLD_TICKS;
        dry.tick(false, false, true, c);
        assertEquals(0.5, dry.charge);
        Burn splashed = burn(0.1, 0.05);
        splashed.splash();
        assertFalse(splashed.washedNow);
        assertTrue(splashed.idle());
    }

    @Test
    void zeroEmberSecondsPutsTheEmbersOutAtOnce() {
        Config c = new Config();
        c.emberSeconds = 0;
        Burn b = burn(0.5, 1);
        b.tick(false, false, false, c);
        assertEquals(0, b.heat);
    }

    @Test
    void chargeStaysWithinZeroAndOne() {
        Config c = new Config();
        Burn full = burn(0.99, 1);
        full.tick(false, true, false, c);
        assertEquals(1, full.charge);
        full.fireHit();
        assertEquals(1, full.charge);
        Burn fading = burn(0.0001, 0);
        fading.tick(false, false, false, c);
        assertEquals(0, fading.charge);
        assertTrue(fading.idle());
    }

    @Test
    void levelRoundsToTwelfths_atLeastOneForAnyChar_scaledForArmour() {
        assertEquals(0, burn(0, 0).level());
        assertEquals(1, burn(0.01, 0).level());
        assertEquals(12, burn(1, 0).level());
        // A charge of 0.5 scaled by 0.6 is 0.3, which is 3.6 twelfths and rounds to 4; a scale of
        // 0 gives 0 even for a visible char.
        assertEquals(4, burn(0.5, 0).level(0.6));
        assertEquals(0, burn(0.5, 0).level(0));
    }
}
