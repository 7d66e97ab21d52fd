// Stand-in for Minecraft's ParticleEngine: owns the particle atlas, holds and ticks the live particles.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;

public class ParticleEngine {
    /** Stand-in state: the live particles, oldest first. */
    public final List<Particle> particles = new ArrayList<>();

    public ParticleEngine(ClientLevel level, TextureManager textureManager) {
        TextureAtlas atlas = new TextureAtlas(TextureAtlas.LOCATION_PARTICLES);
        textureManager.register(atlas.location(), atlas);
    }

    public void add(Particle particle) {
        particles.add(particle);
    }

    /** Ticks every particle and drops the dead ones. */
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) {
            p.tick();
        }
        particles.removeIf(p -> !p.isAlive());
    }
}
