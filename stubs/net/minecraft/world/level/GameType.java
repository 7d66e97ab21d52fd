// Stand-in for Minecraft's GameType: plain members the demo calls, nothing simulated.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR
}
