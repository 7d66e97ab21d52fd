// Stand-in for Minecraft's GuiGraphics: records the text drawn, for the host to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final int width;
    private final int height;
    /** Stand-in state: each text drawn, in order. */
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /**
     * Draws nothing here, where the game's fill paints the rectangle in the colour.
     */
    public void fill(int x1, int y1, int x2, int y2, int colour) {
    }

    public int drawString(Font font, String text, int x, int y, int colour) {
        return drawString(font, text, x, y, colour, true);
    }

    public int drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        drawn.add(text);
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int colour) {
        String s = text.getString();
        drawString(font, s, x - font.width(s) / 2, y, colour);
    }
}
