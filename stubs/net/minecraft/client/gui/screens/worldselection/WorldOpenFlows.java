// Stand-in for Minecraft's WorldOpenFlows: plain members the demo calls, nothing simulated.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;

/**
 * Does nothing here; the game creates and loads the world.
 */
public class WorldOpenFlows {
    public void createFreshLevel(String levelName, LevelSettings settings, WorldOptions options,
            Function<RegistryAccess, WorldDimensions> dimensions, Screen lastScreen) {
    }
}
