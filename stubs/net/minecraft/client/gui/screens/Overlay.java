// Stand-in for Minecraft's Overlay: plain members the demo calls, nothing simulated.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
