// Stand-in for Minecraft's Potions: plain members the demo calls, nothing simulated.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    public static final Holder<Potion> WATER = new Holder.Direct<>(new Potion());

    private Potions() {
    }
}
