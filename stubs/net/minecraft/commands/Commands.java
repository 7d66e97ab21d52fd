// Stand-in for Minecraft's Commands: plain members the demo calls, nothing simulated.
package net.minecraft.commands;

public class Commands {
    public void performPrefixedCommand(CommandSourceStack source, String command) {
    }
}
