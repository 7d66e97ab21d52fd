// Stand-in for Minecraft's WorldPreset: plain members the demo calls, nothing simulated.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPreset {
    public WorldDimensions createWorldDimensions() {
        return new WorldDimensions();
    }
}
