/*
 * Hooks the end of RenderLayer.renderColoredCutoutModel, so that once a layer has drawn its cutout
 * model, the same model, texture, pose, buffers and light are drawn again through Draw.model as
 * the CLOTHES part.
 */
package dev.brilemex.smouldered.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brilemex.smouldered.Draw;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RenderLayer.class)
public abstract class RenderLayerMixin {

    @Inject(method = "renderColoredCutoutModel", at = @At("TAIL"))
    private static void smouldered$clothes(
            EntityModel<?> model,
            ResourceLocation tex,
            PoseStack pose,
            MultiBufferSource buffers,
            int light,
            LivingEntity entity,
            int colour,
            CallbackInfo ci) {
        // The injected method receives no overlay value, so it is worked out from the entity with
        // a second argument of 0.0F; the colour argument is not passed on.
        int overlay = LivingEntityRenderer.getOverlayCoords(entity, 0.0F);
        Draw.model(model, tex, pose, buffers, light, overlay, entity, Draw.Part.CLOTHES);
    }
}
