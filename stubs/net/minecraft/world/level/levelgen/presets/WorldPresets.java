// Stand-in for Minecraft's WorldPresets: plain members the demo calls, nothing simulated.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class WorldPresets {
    public static final ResourceKey<WorldPreset> FLAT = ResourceKey.create(Registries.WORLD_PRESET,
            ResourceLocation.withDefaultNamespace("flat"));

    private WorldPresets() {
    }
}
