// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod adds.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType WHITE_SMOKE = new SimpleParticleType("minecraft:white_smoke");

    private ParticleTypes() {
    }
}
