package dev.brilemex.smouldered.core;

/**
 * How charred one entity is right now. Plain data, one per tracked entity.
 */
public final class Burn {
    /** How charred, 0 to 1. */
    public double charge;

    /** 1 while it is burning or freshly out, fades behind: the embers. */
    public double heat;

    /** Ticks left before the char starts to fade. */
    public int hold;

    /** Set on the tick water washed off a noticeable char or ember. */
    public boolean washedNow;

    /** The entity this belongs to, so a recycled id is not mixed up with it. */
    public Object who;

    /** Client tick stamp of the last pass, for sweeping vanished entities. */
    public long seen;

    /**
     * 100 ticks, 5 seconds at 20 ticks a second.
     */
    public static final int HOLD_TICKS = 100;
    /** Water washes a heavy char off in well under a second. */
    public static final double WASH_PER_TICK = 0.075;
    /** Char added by each fire damage hit. */
    public static final double HIT_BONUS = 0.04;

    /**
     * Advances one tick. Water (unless in lava) washes the char off; fire or
     * lava builds it up, lava three times as fast; otherwise the embers cool
     * and, after the hold, the char fades.
     */
    public void tick(boolean onFire, boolean inLava, boolean wet, Config c) {
        washedNow = false;
        // Water wins unless the body is in lava.
        if (wet && c.waterClears && !inLava) {
            // washedNow is only set for a char or ember big enough to be worth a steam puff.
            if (charge > 0.02 || heat > 0.05) {
                washedNow = heat > 0.05 || charge > 0.15;
            }
            // A full char of 1.0 is gone in 14 ticks, about 0.7 seconds.
            charge = Math.max(0, charge - WASH_PER_TICK);
            heat = 0;
            hold = 0;
            return;
        }
        if (inLava || onFire) {
            // With 7 seconds to full, fire adds 1/140 a tick and lava 3/140, a full char in about
            // 47 ticks.
            double perTick = 1.0 / (20.0 * c.secondsToFull);
            charge += inLava ? perTick * 3 : perTick;
            heat = 1;
            hold = HOLD_TICKS;
        } else {
            // emberSeconds 0 puts the embers out at once and avoids dividing by zero; 5 seconds
            // cools 0.01 a tick.
            heat = c.emberSeconds <= 0 ? 0 : Math.max(0, heat - 1.0 / (20.0 * c.emberSeconds));
            if (hold > 0) {
                hold--;
            } else {
                // May drop below 0 here; the clamp below brings it back. At 45 seconds a full char
                // fades over 900 ticks.
                charge -= 1.0 / (20.0 * c.fadeSeconds);
            }
        }
        charge = clamp(charge);
    }

    /**
     * One fire damage hit: a little more char, full heat and a fresh hold.
     * {@code who} is left alone; the caller knows whose data this is.
     */
    public void fireHit() {
        charge = clamp(charge + HIT_BONUS);
        heat = 1;
        hold = HOLD_TICKS;
    }

    /** A direct water splash: everything is washed off at once. */
    public void splash() {
        washedNow = charge > 0.1 || heat > 0.05;
        charge = 0;
        heat = 0;
        hold = 0;
    }

    /** True once neither char nor ember is left. */
    public boolean idle() {
        return charge <= 0 && heat <= 0;
    }

    /** How far the mask is revealed, 0 for none to the full 12 levels. */
    public int level() {
        return level(1);
    }

    /** @param scale the skin gets the full intensity, armour a configurable
     *               fraction of it so the gear picks up a lesser dusting. */
    public int level(double scale) {
        if (charge <= 0 || scale <= 0) {
            return 0;
        }
        // At least 1 so any char shows. Charge 0.5 with scale 0.6 gives 3.6, level 4.
        return Math.max(1, Math.min(Mask.LEVELS, (int) Math.round(charge * scale * Mask.LEVELS)));
    }

    private static double clamp(double v) {
        return v < 0 ? 0 : v > 1 ? 1 : v;
    }
}
