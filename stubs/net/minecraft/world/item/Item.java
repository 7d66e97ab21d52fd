// Stand-in for Minecraft's Item: plain members the demo calls, nothing simulated.
package net.minecraft.world.item;

public class Item {
}
