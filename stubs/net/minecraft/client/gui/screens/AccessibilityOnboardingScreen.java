// Stand-in for Minecraft's AccessibilityOnboardingScreen: plain members the demo calls, nothing simulated.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class AccessibilityOnboardingScreen extends Screen {
    public AccessibilityOnboardingScreen() {
        super(Component.empty());
    }
}
