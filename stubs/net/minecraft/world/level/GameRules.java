// Stand-in for Minecraft's GameRules: plain members the demo calls, nothing simulated.
package net.minecraft.world.level;

public class GameRules {
}
