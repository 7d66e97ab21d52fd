/*
 * Adds a GeckoLib render layer that draws the same model again with char and ember textures from a
 * mask. tryAdd puts one Layer on each GeckoLib entity renderer it is given. On each frame,
 * Layer.render stops early for non-living animatables, a char level of zero, or a texture with no
 * mask. Otherwise it draws a translucent char coat when skin charring is on, then two ember coats
 * whose glow is split between them by Draw.mix.
 */
package dev.brilemex.smouldered.compat;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.brilemex.smouldered.Draw;
import dev.brilemex.smouldered.Masks;
import dev.brilemex.smouldered.core.Config;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * GeckoLib bodies: a GeoRenderLayer that re-renders the same model with the
 * char mask and the ember coats of the same mask.
 */
public final class GeoCompat {
    private GeoCompat() {}

    /**
     * Attaches the mask layer when the renderer is a GeckoLib one; returns
     * false for any other renderer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean tryAdd(EntityRenderer<?> renderer) {
        if (renderer instanceof GeoEntityRenderer geo) {
            geo.addRenderLayer(new Layer<>((GeoRenderer) geo));
            return true;
        }
        return false;
    }

    /** Char coat and two blended ember coats over the model. */
    static final class Layer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
        Layer(GeoRenderer<T> renderer) {
            super(renderer);
        }

        @Override
        public void render(PoseStack pose, T animatable, BakedGeoModel model,
                RenderType renderType, MultiBufferSource buffers, VertexConsumer buffer,
                float partialTick, int light, int overlay) {
            // Draw.level needs a LivingEntity, so other GeckoLib animatables get no extra passes.
            if (!(animatable instanceof LivingEntity e)) {
                return;
            }
            int level = Draw.level(e, Draw.Part.SKIN);
            if (level <= 0) {
                return;
            }
            ResourceLocation tex = getTextureResource(animatable);
            // A null texture skips the lookup and is treated like a texture with no mask.
            Masks.Entry m = tex == null ? null : Masks.get(tex);
            if (m == null) {
                return; // no mask for this texture
            }
            Draw.recordSkin(e);
            if (Config.get().charSkin) {
                // The char coat uses the entity's own light and overlay with a white tint, so it
                // shades like the skin beneath it.
                RenderType rt = RenderType.entityTranslucent(m.charLayer(level));
                getRenderer().reRender(model, pose, buffers, animatable, rt,
                        buffers.getBuffer(rt), partialTick, light, overlay, 0xFFFFFFFF);
            }
            int glow = Draw.glow(e, Draw.Part.SKIN);
            if (glow > 0) {
                float w = Draw.mix(e);
                // The glow is split between ember variants 0 and 1. For example, glow 200 and w
                // 0.25 give 150 and 50. Both passes use full brightness and no overlay, so the
                // embers ignore world light and the hurt tint.
                for (int v = 0; v < 2; v++) {
                    RenderType rt = RenderType.eyes(m.emberLayer(level, v));
                    getRenderer().reRender(model, pose, buffers, animatable, rt,
                            buffers.getBuffer(rt), partialTick, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY,
                            Draw.grey(Math.round(glow * (v == 0
                                    ? 1F - w : w))));
                }
            }
        }
    }
}
