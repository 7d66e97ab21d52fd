// Stand-in for Minecraft's ClientLevel: the client's entities, and the particles added to it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** One particle added through addParticle. */
    public record AddedParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** Stand-in state: every particle added, in order, for the host to read. */
    public final List<AddedParticle> particles = new ArrayList<>();

    public void addEntity(Entity e) {
        entities.put(e.getId(), e);
    }

    public Iterable<Entity> entitiesForRendering() {
        return new ArrayList<>(entities.values());
    }

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new AddedParticle(type, x, y, z, dx, dy, dz));
    }
}
