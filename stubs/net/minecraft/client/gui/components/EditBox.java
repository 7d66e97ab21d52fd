// Stand-in for Minecraft's EditBox: one line of text, typed into at the cursor while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean focused;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            setValue(value.substring(0, maxLength));
        }
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
    }

    public String getValue() {
        return value;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setFocused(true);
    }

    /** Inserts at the cursor as much of the text as the length cap leaves room for. */
    public void insertText(String text) {
        String fit = text.substring(0, Math.min(text.length(), maxLength - value.length()));
        value = value.substring(0, cursor) + fit + value.substring(cursor);
        cursor += fit.length();
    }

    public boolean charTyped(char c, int modifiers) {
        if (!focused || !active || !visible) {
            return false;
        }
        // Any character goes in here, where the game's EditBox drops characters not allowed in
        // chat, such as control codes.
        insertText(String.valueOf(c));
        return true;
    }
}
