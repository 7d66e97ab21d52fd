// Stand-in for Minecraft's MobEffects: plain members the demo calls, nothing simulated.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> FIRE_RESISTANCE = new Holder.Direct<>(new MobEffect());

    private MobEffects() {
    }
}
