// Stand-in for Minecraft's RenderType: a named render state with its texture; one instance per texture and kind.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Function<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = Util.memoize(tex -> entity(
            "entity_translucent", tex, RENDERTYPE_ENTITY_TRANSLUCENT_SHADER, TRANSLUCENT_TRANSPARENCY));
    /**
     * The game gives this type no blending; here it gets translucent transparency, which has no
     * effect because the builder drops it.
     */
    private static final Function<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = Util.memoize(tex -> entity(
            "entity_cutout_no_cull", tex, RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER, TRANSLUCENT_TRANSPARENCY));
    private static final Function<ResourceLocation, RenderType> EYES = Util.memoize(tex -> entity(
            "eyes", tex, RENDERTYPE_EYES_SHADER, ADDITIVE_TRANSPARENCY));

    /**
     * Format, mode, buffer size and flags are ignored here; the game's render type keeps them.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return ENTITY_TRANSLUCENT.apply(texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return ENTITY_CUTOUT_NO_CULL.apply(texture);
    }

    public static RenderType eyes(ResourceLocation texture) {
        return EYES.apply(texture);
    }

    private static RenderType entity(String name, ResourceLocation tex, ShaderStateShard shader,
            TransparencyStateShard transparency) {
        // The lightmap, overlay and cull shards the game sets are left out; only the texture
        // survives the builder.
        return create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setShaderState(shader).setTextureState(new TextureStateShard(tex, false, false))
                        .setTransparencyState(transparency).createCompositeState(true));
    }

    protected static CompositeRenderType create(String name, VertexFormat format, VertexFormat.Mode mode,
            int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    /** Stand-in: the texture this render type draws with, if any. */
    public Optional<ResourceLocation> texture() {
        return Optional.empty();
    }

    @Override
    public String toString() {
        // The game prints the full state; here it is the name plus the bracketed texture, for
        // example entity_translucent[example:textures/entity/zombie.png].
        return name + texture().map(t -> "[" + t + "]").orElse("");
    }

    /** A render type made of its state shards. */
    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> { }, () -> { });
            this.state = state;
        }

        @Override
        public Optional<ResourceLocation> texture() {
            return state.texture == null ? Optional.empty() : state.texture.texture;
        }
    }

    /** The shards of a composite render type. */
    public static final class CompositeState {
        private TextureStateShard texture;

        public static Builder builder() {
            return new Builder();
        }

        /** Collects the shards; only the texture is kept, the rest have no effect here. */
        public static final class Builder {
            private final CompositeState state = new CompositeState();

            public Builder setShaderState(ShaderStateShard shard) {
                return this;
            }

            public Builder setTextureState(TextureStateShard shard) {
                state.texture = shard;
                return this;
            }

            public Builder setTransparencyState(TransparencyStateShard shard) {
                return this;
            }

            public Builder setCullState(CullStateShard shard) {
                return this;
            }

            public Builder setLightmapState(LightmapStateShard shard) {
                return this;
            }

            public Builder setOverlayState(OverlayStateShard shard) {
                return this;
            }

            public Builder setLayeringState(LayeringStateShard shard) {
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return state;
            }
        }
    }
}
