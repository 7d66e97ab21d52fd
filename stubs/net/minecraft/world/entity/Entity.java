// Stand-in for Minecraft's Entity: plain state (id, position, rotation, fire, water, lava), no simulation.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private int remainingFireTicks;
    private boolean invisible;
    private boolean silent;
    private boolean removed;
    /** Stand-in state: set by the host while the body stands in water. */
    public boolean wasTouchingWater;
    /** Stand-in state: set by the host while the body stands in lava. */
    public boolean inLava;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        // The old rotations yRotO and xRotO are left as they were, unlike the game's moveTo, which
        // sets them to the new rotation too.
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getBbHeight() * 0.85F, z);
    }

    /** The unit vector the entity looks along. */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored and the current rotation is used, unlike the game, which blends
        // from xRotO and yRotO to it below a full tick.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(Vec3 v) {
        return position().distanceToSqr(v);
    }

    public float distanceTo(Entity e) {
        return (float) Math.sqrt(distanceToSqr(e.position()));
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public boolean isOnFire() {
        return !fireImmune() && remainingFireTicks > 0;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public void clearFire() {
        setRemainingFireTicks(0);
    }

    public boolean isInLava() {
        return inLava;
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public boolean isInWaterRainOrBubble() {
        // Only water and rain at the feet count, unlike the game, which also counts bubble columns
        // and rain at the top of the body.
        return isInWater() || level.isRainingAt(BlockPos.containing(x, y, z));
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    /** Takes the entity out of its level. */
    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /**
     * The motion is dropped, unlike the game, which stores it as the entity's velocity.
     */
    public void setDeltaMovement(double x, double y, double z) {
    }
}
