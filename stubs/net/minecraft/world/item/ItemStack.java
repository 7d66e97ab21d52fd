// Stand-in for Minecraft's ItemStack: plain members the demo calls, nothing simulated.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    public ItemStack(Item item) {
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
    }
}
