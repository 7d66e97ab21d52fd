// Stand-in for Minecraft's CycleButton: steps through its values on each press; the on/off kind flips.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private int index;

    CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index,
            OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.index = index;
        this.onValueChange = onValueChange;
        updateMessage();
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<>(List.of(true, false), initial ? 0 : 1);
    }

    public T getValue() {
        return values.get(index);
    }

    public void onPress() {
        index = (index + 1) % values.size();
        updateMessage();
        onValueChange.onValueChange(this, getValue());
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    private void updateMessage() {
        Object v = getValue();
        // Fixed English text here; the game shows on and off through its translated option labels.
        String shown = v instanceof Boolean b ? (b ? "ON" : "OFF") : String.valueOf(v);
        setMessage(Component.literal(name.getString() + ": " + shown));
    }

    /** Told the new value after each press. */
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    /** Builds a cycle button over a fixed list of values. */
    public static class Builder<T> {
        private final List<T> values;
        private final int index;

        Builder(List<T> values, int index) {
            this.values = values;
            this.index = index;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, width, height, name, values, index, onChange);
        }
    }
}
