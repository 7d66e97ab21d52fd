// Stand-in for Minecraft's EntityType: size, fire immunity and a factory, registered by id.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F, false);
    /**
     * This stub builds a plain Mob for these types, where the game has its own husk, skeleton, cow
     * and spider classes.
     */
    public static final EntityType<Mob> HUSK = register("husk", Mob::new, 0.6F, 1.95F, false);
    public static final EntityType<Mob> SKELETON = register("skeleton", Mob::new, 0.6F, 1.99F, false);
    public static final EntityType<Mob> COW = register("cow", Mob::new, 0.9F, 1.4F, false);
    public static final EntityType<Mob> SPIDER = register("spider", Mob::new, 1.4F, 0.9F, false);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, 0.6F, 1.95F, false);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F, false);
    public static final EntityType<ThrownPotion> POTION = register("potion", null, 0.25F, 0.25F, false);

    /** Makes a new entity of a type in a level. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final boolean fireImmune;

    public EntityType(EntityFactory<T> factory, float width, float height, boolean fireImmune) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width,
            float height, boolean fireImmune) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id),
                new EntityType<>(factory, width, height, fireImmune));
    }

    /**
     * Types registered with a null factory, PLAYER and POTION, throw NullPointerException here,
     * while the game's potion type builds a ThrownPotion.
     */
    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    @Override
    public String toString() {
        return "entity." + BuiltInRegistries.ENTITY_TYPE.getKey(this);
    }
}
