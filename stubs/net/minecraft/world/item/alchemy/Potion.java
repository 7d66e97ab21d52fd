// Stand-in for Minecraft's Potion: plain members the demo calls, nothing simulated.
package net.minecraft.world.item.alchemy;

public class Potion {
}
