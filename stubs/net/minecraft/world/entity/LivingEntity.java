// Stand-in for Minecraft's LivingEntity: health, hurt time and body/head rotation as plain state.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public int hurtTime;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    private float health = 20F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    /**
     * This stub always returns 20, where the game reads the max health attribute.
     */
    public float getMaxHealth() {
        return 20F;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0F, Math.min(getMaxHealth(), health));
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
    }

    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        return EquipmentSlot.MAINHAND;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
    }

    /**
     * This stub never applies the effect and always returns false, unlike the game.
     */
    public boolean addEffect(MobEffectInstance effect) {
        return false;
    }

    public boolean removeAllEffects() {
        return false;
    }

    public void swing(InteractionHand hand) {
    }
}
