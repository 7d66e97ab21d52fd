// Stand-in for Minecraft's LevelRenderer: only the mixin target; the game runs its level events.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
