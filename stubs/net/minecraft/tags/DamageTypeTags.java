// Stand-in for Minecraft's DamageTypeTags: the damage type tags the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FIRE = TagKey.create(ResourceLocation.withDefaultNamespace("is_fire"));

    private DamageTypeTags() {
    }
}
