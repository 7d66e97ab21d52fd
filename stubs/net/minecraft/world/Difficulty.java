// Stand-in for Minecraft's Difficulty: plain members the demo calls, nothing simulated.
package net.minecraft.world;

public enum Difficulty {
    NORMAL
}
