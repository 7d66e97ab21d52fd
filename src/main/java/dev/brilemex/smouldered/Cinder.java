package dev.brilemex.smouldered;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/**
 * A single ember mote: a small bright sprite that drifts up, cools from orange to
 * dark red, and flickers before it dies.
 */
public final class Cinder extends TextureSheetParticle {
    private final RandomSource rng;
    private final float hot;

    /**
     * Shorthand for a mote at normal size, scale 1.
     */
    Cinder(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite, RandomSource rng) {
        this(level, x, y, z, sprite, rng, 1.0F);
    }

    Cinder(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite, RandomSource rng, float scale) {
        super(level, x, y, z);
        this.rng = rng;
        setSprite(sprite);

        // a slow lift with a little wander
        this.xd = (rng.nextDouble() - 0.5) * 0.02;
        // Always upward at the start: between 0.01 and 0.035 per tick.
        this.yd = 0.01 + rng.nextDouble() * 0.025;
        this.zd = (rng.nextDouble() - 0.5) * 0.02;
        // A negative gravity pushes the mote up instead of down, so the lift keeps going after the
        // initial kick.
        this.gravity = -0.12F;
        this.friction = 0.92F;
        this.hasPhysics = true;
        // Lives between 10 and 27 ticks.
        this.lifetime = 10 + rng.nextInt(18);

        // mostly the small size, sometimes a larger one
        this.quadSize = (rng.nextFloat() < 0.75F ? 0.03125F : 0.045454547F) * scale;

        // Overall brightness, 0.85 to 1.0. It scales every channel, so two motes can cool along
        // the same curve but glow differently.
        this.hot = 0.85F + rng.nextFloat() * 0.15F;
        // Colours the mote at t = 0 so it already has a colour before its first tick.
        colour(0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        // a flicker of side drift, on top of the lift
        this.xd += (rng.nextDouble() - 0.5) * 0.006;
        this.zd += (rng.nextDouble() - 0.5) * 0.006;

        // Read after super.tick() has advanced age, so t runs from about 1/lifetime up to 1.
        float t = (float) age / lifetime;
        colour(t);
    }

    private void colour(float t) {
        // cool from orange to dull red over the mote's life, flickering along the way
        float flick = rng.nextFloat() < 0.18F ? 0.55F : 1.0F;
        float r = hot * (1.0F - t * 0.3F) * flick;
        // With hot = 1 the colour runs from (1.0, 0.62, 0.20) at t = 0 to (0.7, 0.14, 0.04) at t =
        // 1. On 18% of calls, all three channels are multiplied by 0.55.
        float g = hot * (0.62F - t * 0.48F) * flick;
        float b = hot * (0.20F - t * 0.16F) * flick;
        setColor(r, Math.max(0.0F, g), Math.max(0.0F, b));
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    @Override
    protected int getLightColor(float partialTick) {
        // Drawn at full brightness whatever the surrounding light, since the mote is its own light
        // source.
        return LightTexture.FULL_BRIGHT;
    }
}
