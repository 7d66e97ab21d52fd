// Stand-in for Minecraft's ResourceManager: the game's loaded resources.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
