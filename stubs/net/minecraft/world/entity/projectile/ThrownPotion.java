// Stand-in for Minecraft's ThrownPotion: plain members the demo calls, nothing simulated.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownPotion extends Entity {
    public ThrownPotion(Level level, double x, double y, double z) {
        super(EntityType.POTION, level);
        setPos(x, y, z);
    }

    public void setItem(ItemStack stack) {
    }
}
