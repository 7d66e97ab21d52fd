// Stand-in for Minecraft's TextureManager: textures by location, registered, looked up and released.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    /** Registers a texture, closing any other one that held the location. */
    public void register(ResourceLocation path, AbstractTexture texture) {
        AbstractTexture old = byPath.put(path, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    /** The texture at a location; an unknown one gets a texture with nothing uploaded to it. */
    public AbstractTexture getTexture(ResourceLocation path) {
        return byPath.computeIfAbsent(path, p -> new AbstractTexture() { });
    }

    public AbstractTexture getTexture(ResourceLocation path, AbstractTexture fallback) {
        return byPath.getOrDefault(path, fallback);
    }

    /** Drops a texture and frees its id. */
    public void release(ResourceLocation path) {
        AbstractTexture texture = byPath.remove(path);
        if (texture != null) {
            texture.close();
        }
    }
}
