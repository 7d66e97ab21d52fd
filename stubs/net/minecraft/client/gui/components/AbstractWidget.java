// Stand-in for Minecraft's AbstractWidget: a box on screen with a message that takes clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private Component message;
    public boolean active = true;
    public boolean visible = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** A left click inside the box reaches onClick. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !visible || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width
                || mouseY >= y + height) {
            return false;
        }
        // No click sound plays here, unlike the game's widgets.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (visible) {
            // Draws just the message text at the corner, where the game's widgets each draw their
            // own look.
            g.drawString(Minecraft.getInstance().font, message.getString(), x, y, 0xFFFFFF);
        }
    }
}
