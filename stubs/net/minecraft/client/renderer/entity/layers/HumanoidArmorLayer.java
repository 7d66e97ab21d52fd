// Stand-in for Minecraft's HumanoidArmorLayer: only the mixin target; the game draws worn armour.
package net.minecraft.client.renderer.entity.layers;

public class HumanoidArmorLayer {
}
