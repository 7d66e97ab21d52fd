// Stand-in for Minecraft's TitleScreen: plain members the demo calls, nothing simulated.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen(boolean fading) {
        super(Component.empty());
    }
}
