// Stand-in for Minecraft's TextureAtlas: sprites for the textures found on the classpath, else the missing sprite.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation LOCATION_PARTICLES =
            ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
    private static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");

    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    /** The sprite for assets/NS/textures/PATH.png, or the missing sprite where no such file is there. */
    public TextureAtlasSprite getSprite(ResourceLocation name) {
        String file = "assets/" + name.getNamespace() + "/textures/" + name.getPath() + ".png";
        ResourceLocation found = getClass().getClassLoader().getResource(file) != null ? name : MISSING;
        return sprites.computeIfAbsent(found, n -> new TextureAtlasSprite(location, new SpriteContents(n)));
    }
}
