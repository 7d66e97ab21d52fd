// Stand-in for Minecraft's EquipmentSlot: plain members the demo calls, nothing simulated.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    FEET,
    LEGS
}
