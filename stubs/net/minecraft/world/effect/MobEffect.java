// Stand-in for Minecraft's MobEffect: plain members the demo calls, nothing simulated.
package net.minecraft.world.effect;

public class MobEffect {
}
