// Stand-in for Minecraft's Abilities: plain members the demo calls, nothing simulated.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
}
