// Stand-in for Minecraft's Enchantment: plain members the demo calls, nothing simulated.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
