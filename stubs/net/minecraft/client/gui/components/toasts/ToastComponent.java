// Stand-in for Minecraft's ToastComponent: plain members the demo calls, nothing simulated.
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {
    public void clear() {
    }
}
