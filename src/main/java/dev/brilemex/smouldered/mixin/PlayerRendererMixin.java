/*
 * After the game draws the first-person arm and sleeve, the char is drawn over both parts with the
 * player's own skin texture, so the player sees their own arms burnt.
 */
package dev.brilemex.smouldered.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brilemex.smouldered.Draw;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin {

    /** Injected at TAIL so the char lies over the first-person arm and sleeve just drawn. */
    @Inject(method = "renderHand", at = @At("TAIL"))
    private void smouldered$arms(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
            ModelPart arm, ModelPart sleeve, CallbackInfo ci) {
        // The texture comes from the player rather than from the renderer, so each player's arms
        // take their own skin's masks, and the player is passed for its burn state.
        Draw.parts(arm, sleeve, player.getSkin().texture(), pose, buffers, light, player);
    }
}
