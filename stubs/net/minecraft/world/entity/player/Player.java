// Stand-in for Minecraft's Player: a living body with a spectator flag.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Stand-in state: the game mode's spectator flag. */
    public boolean spectator;
    private final Abilities abilities = new Abilities();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void onUpdateAbilities() {
    }

    public void attack(Entity target) {
    }

    public void resetAttackStrengthTicker() {
    }
}
