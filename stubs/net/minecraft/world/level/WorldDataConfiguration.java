// Stand-in for Minecraft's WorldDataConfiguration: plain members the demo calls, nothing simulated.
package net.minecraft.world.level;

public class WorldDataConfiguration {
    public static final WorldDataConfiguration DEFAULT = new WorldDataConfiguration();
}
