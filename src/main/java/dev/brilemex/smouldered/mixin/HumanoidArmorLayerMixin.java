package dev.brilemex.smouldered.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brilemex.smouldered.Draw;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidArmorLayer.class)
public abstract class HumanoidArmorLayerMixin {

    /**
     * The layer is shared by every wearer and renderModel is not handed the entity, so it is noted here.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void smouldered$wearer(PoseStack pose, MultiBufferSource buffers, int light, LivingEntity entity,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
            float headPitch, CallbackInfo ci) {
        Draw.current = entity;
    }

    /** Injected at TAIL so the soot lies over the armour piece just drawn. */
    @Inject(method = "renderModel", at = @At("TAIL"))
    private void smouldered$soot(PoseStack pose, MultiBufferSource buffers, int light, Model model, int colour,
            ResourceLocation texture, CallbackInfo ci) {
        Draw.model(model, texture, pose, buffers, light, OverlayTexture.NO_OVERLAY, Draw.current, Draw.Part.ARMOR);
    }
}
