/*
 * Hooks the client's handling of a damage event on any living entity, so the tracker hears of each
 * hit before the game acts on it and decides itself whether the hit counts.
 */
package dev.brilemex.smouldered.mixin;

import dev.brilemex.smouldered.Tracker;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /** The client's side of a hit: a fire hit tops the char up. */
    @Inject(method = "handleDamageEvent", at = @At("HEAD"))
    private void smouldered$hit(DamageSource source, CallbackInfo ci) {
        // Inside a mixin, this is the LivingEntity itself, and Java only allows that cast by going
        // through Object.
        Tracker.hurt((LivingEntity) (Object) this, source);
    }
}
