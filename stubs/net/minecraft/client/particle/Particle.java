// Stand-in for Minecraft's Particle: motion, gravity, friction, age and lifetime, ticked as the game does.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** Fields are public here, where the game has them protected, so the host can read what was set. */
public abstract class Particle {
    public final ClientLevel level;
    public double x;
    public double y;
    public double z;
    public double xd;
    public double yd;
    public double zd;
    public int age;
    public int lifetime = 20;
    public float gravity;
    public float friction = 0.98F;
    public boolean hasPhysics = true;
    public float rCol = 1F;
    public float gCol = 1F;
    public float bCol = 1F;
    public float alpha = 1F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** One tick: ages out at the lifetime, else falls by gravity, moves and slows by friction. */
    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        x += xd;
        y += yd;
        z += zd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public abstract ParticleRenderType getRenderType();

    protected int getLightColor(float partialTick) {
        return 0;
    }
}
