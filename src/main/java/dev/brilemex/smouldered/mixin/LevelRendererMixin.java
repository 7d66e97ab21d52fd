/*
 * Runs at the start of the client LevelRenderer's levelEvent and passes the block position of some
 * events to Tracker.splash.
 */
package dev.brilemex.smouldered.mixin;

import dev.brilemex.smouldered.Tracker;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {

    @SuppressWarnings("checkstyle:MagicNumber")
    private static final int WATER_COLOUR = 0x385DC6;

    @Inject(method = "levelEvent", at = @At("HEAD"))
    @SuppressWarnings("checkstyle:MagicNumber")
    private void smouldered$splash(int type, BlockPos pos, int data, CallbackInfo ci) {
        // Forwards only events of the two listed types whose data carries WATER_COLOUR in its low
        // 24 bits; the alpha byte is ignored.
        if ((type == 2002 || type == 2007) && (data & 0xFFFFFF) == WATER_COLOUR) {
            Tracker.splash(pos);
        }
    }
}
