// Stand-in for NeoForge's FMLPaths: the game folder and the config folder inside it.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Set once by the loader from the game folder. */
    public static void loadAbsolutePaths(Path gameDir) {
        for (FMLPaths p : values()) {
            p.absolute = gameDir.resolve(p.relative).toAbsolutePath().normalize();
        }
    }

    public Path get() {
        return absolute;
    }
}
