// Stand-in for Minecraft's VillagerData: plain members the demo calls, nothing simulated.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession, int level) {
    public VillagerData setProfession(VillagerProfession profession) {
        return new VillagerData(profession, level);
    }

    public VillagerData setLevel(int level) {
        return new VillagerData(profession, level);
    }
}
