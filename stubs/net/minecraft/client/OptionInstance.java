// Stand-in for Minecraft's OptionInstance: plain members the demo calls, nothing simulated.
package net.minecraft.client;

public class OptionInstance<T> {
    public void set(T value) {
    }
}
