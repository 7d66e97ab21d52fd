// Stand-in for NeoForge's ModList: which mods are loaded, as the game's loader set it.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList instance = new ModList(Set.of());

    private final Set<String> modIds;

    private ModList(Set<String> modIds) {
        this.modIds = modIds;
    }

    /** Stand-in: the loader names the mods it loaded. */
    public static ModList of(String... modIds) {
        instance = new ModList(Set.of(modIds));
        return instance;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
