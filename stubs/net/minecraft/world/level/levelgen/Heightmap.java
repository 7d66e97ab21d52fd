// Stand-in for Minecraft's Heightmap: plain members the demo calls, nothing simulated.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING
    }
}
