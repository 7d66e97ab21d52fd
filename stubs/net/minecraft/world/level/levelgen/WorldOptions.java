// Stand-in for Minecraft's WorldOptions: plain members the demo calls, nothing simulated.
package net.minecraft.world.level.levelgen;

public record WorldOptions(long seed, boolean generateStructures, boolean generateBonusChest) {
}
