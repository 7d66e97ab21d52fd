package dev.brilemex.smouldered;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * The render type the armour soot draws in: the entity-translucent state, drawn with a
 * view offset so it layers over the armour without z-fighting.
 */
public final class SootTypes extends RenderType {

    /**
     * Builds one render type per soot texture and reuses it. It has a 1536-byte buffer, affects
     * crumbling, and sorts on upload. NO_CULL also draws back faces. The view offset keeps the
     * soot in front of the armour it overlays.
     */
    private static final Function<ResourceLocation, RenderType> ARMOR = Util.memoize(tex -> create(
            "smouldered_armor_soot",
            DefaultVertexFormat.NEW_ENTITY,
            VertexFormat.Mode.QUADS,
            1536,
            true,
            true,
            RenderType.CompositeState.builder()
                    .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_SHADER)
                    .setTextureState(new RenderStateShard.TextureStateShard(tex, false, false))
                    .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                    .setCullState(NO_CULL)
                    .setLightmapState(LIGHTMAP)
                    .setOverlayState(OVERLAY)
                    .setLayeringState(VIEW_OFFSET_Z_LAYERING)
                    .createCompositeState(true)));

    /**
     * Extending RenderType makes its protected create() and shard constants reachable here.
     * Nothing in this class calls this constructor.
     */
    private SootTypes(String name, VertexFormat fmt, VertexFormat.Mode mode, int buf,
                      boolean crumbling, boolean sort, Runnable setup, Runnable clear) {
        super(name, fmt, mode, buf, crumbling, sort, setup, clear);
    }

    /** The armour soot render type for a soot layer texture. */
    public static RenderType armorSoot(ResourceLocation tex) {
        return ARMOR.apply(tex);
    }
}
