// Stand-in for Minecraft's WorldDimensions: plain members the demo calls, nothing simulated.
package net.minecraft.world.level.levelgen;

public class WorldDimensions {
}
