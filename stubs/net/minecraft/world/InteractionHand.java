// Stand-in for Minecraft's InteractionHand: plain members the demo calls, nothing simulated.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
