// Stand-in for Minecraft's VillagerProfession: plain members the demo calls, nothing simulated.
package net.minecraft.world.entity.npc;

public class VillagerProfession {
    public static final VillagerProfession FARMER = new VillagerProfession();
}
