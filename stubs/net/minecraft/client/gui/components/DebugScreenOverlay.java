// Stand-in for Minecraft's DebugScreenOverlay: plain members the demo calls, nothing simulated.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    public void toggleOverlay() {
    }
}
