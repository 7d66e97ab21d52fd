// Stand-in for Minecraft's RenderStateShard: named pieces of render state; the texture shard carries its texture.
package net.minecraft.client.renderer;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected static final ShaderStateShard RENDERTYPE_ENTITY_TRANSLUCENT_SHADER = new ShaderStateShard("entity_translucent");
    protected static final ShaderStateShard RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER = new ShaderStateShard("entity_cutout_no_cull");
    protected static final ShaderStateShard RENDERTYPE_EYES_SHADER = new ShaderStateShard("eyes");
    protected static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent");
    protected static final TransparencyStateShard ADDITIVE_TRANSPARENCY = new TransparencyStateShard("additive");
    protected static final CullStateShard NO_CULL = new CullStateShard("no_cull");
    protected static final LightmapStateShard LIGHTMAP = new LightmapStateShard("lightmap");
    protected static final OverlayStateShard OVERLAY = new OverlayStateShard("overlay");
    protected static final LayeringStateShard VIEW_OFFSET_Z_LAYERING = new LayeringStateShard("view_offset_z");

    protected final String name;

    /**
     * setupState and clearState are dropped; the game keeps and runs them around drawing.
     */
    protected RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The texture a render type draws with. */
    public static class TextureStateShard extends RenderStateShard {
        final Optional<ResourceLocation> texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> { }, () -> { });
            // Blur and mipmap are ignored here; the game applies them when binding the texture.
            this.texture = Optional.of(texture);
        }
    }

    /** A shader. */
    public static class ShaderStateShard extends RenderStateShard {
        ShaderStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    /** A blend mode. */
    public static class TransparencyStateShard extends ShaderStateShard {
        /**
         * These kinds extend ShaderStateShard only in this stub, and take a name instead of the
         * game's boolean or setup code.
         */
        TransparencyStateShard(String name) {
            super(name);
        }
    }

    /** Back-face culling on or off. */
    public static class CullStateShard extends ShaderStateShard {
        CullStateShard(String name) {
            super(name);
        }
    }

    /** The light map on or off. */
    public static class LightmapStateShard extends ShaderStateShard {
        LightmapStateShard(String name) {
            super(name);
        }
    }

    /** The hurt overlay on or off. */
    public static class OverlayStateShard extends ShaderStateShard {
        OverlayStateShard(String name) {
            super(name);
        }
    }

    /** Depth offset against z-fighting. */
    public static class LayeringStateShard extends ShaderStateShard {
        LayeringStateShard(String name) {
            super(name);
        }
    }
}
