// Stand-in for Minecraft's Mob: a living body the host places; no AI.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void setNoAi(boolean noAi) {
    }

    public void setPersistenceRequired() {
    }
}
