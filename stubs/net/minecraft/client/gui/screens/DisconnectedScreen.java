// Stand-in for Minecraft's DisconnectedScreen: plain members the demo calls, nothing simulated.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DisconnectedScreen extends Screen {
    public DisconnectedScreen() {
        super(Component.empty());
    }
}
