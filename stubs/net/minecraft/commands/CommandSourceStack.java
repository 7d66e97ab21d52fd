// Stand-in for Minecraft's CommandSourceStack: plain members the demo calls, nothing simulated.
package net.minecraft.commands;

public class CommandSourceStack {
    public CommandSourceStack withSuppressedOutput() {
        return this;
    }
}
