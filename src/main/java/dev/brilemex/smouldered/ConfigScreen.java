/*
 * A settings screen for the mod that edits the object returned by Config.get().copy() and saves it
 * when the screen closes. init lays out on/off buttons and sliders in two columns, plus a
 * full-width text box of mob ids; each widget writes straight into that object through a setter
 * lambda. render draws the title and a caption above the box. onClose parses the box back into the
 * excluded list, hands the object to Config.save and returns to the parent screen.
 */
package dev.brilemex.smouldered;

import dev.brilemex.smouldered.core.Config;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The config screen: toggles, sliders, and a box of excluded mob ids. */
public final class ConfigScreen extends Screen {
    private final Screen parent;
    private final Config c;
    private EditBox excluded;

    public ConfigScreen(Screen parent) {
        super(Component.literal("Smouldered"));
        this.parent = parent;
        // Every widget setter writes into this object, and onClose passes it to Config.save.
        this.c = Config.get().copy();
    }

    @Override
    protected void init() {
        int colW = 150;
        int gap = 8;
        // Two 150-wide columns with an 8-pixel gap are centred: at width 400, left is 200 - 150 -
        // 4 = 46 and right is 204.
        int left = this.width / 2 - colW - gap / 2;
        int right = this.width / 2 + gap / 2;
        // Starts about 128 above centre, but never above 26, so the rows clear the title drawn at
        // y 12: height 480 gives 112, height 240 gives 26.
        int y = Math.max(26, this.height / 2 - 128);

        // toggles, two columns
        toggle(left, y, colW, "Enabled", c.enabled, v -> c.enabled = v);
        toggle(right, y, colW, "Charred skin", c.charSkin, v -> c.charSkin = v);
        y += 22;
        toggle(left, y, colW, "Soot on armour", c.armor, v -> c.armor = v);
        toggle(right, y, colW, "First-person arms", c.firstPersonArms, v -> c.firstPersonArms = v);
        y += 22;
        toggle(left, y, colW, "Embers", c.embers, v -> c.embers = v);
        toggle(right, y, colW, "Sparks", c.cinders, v -> c.cinders = v);
        y += 22;
        toggle(left, y, colW, "Players too", c.players, v -> c.players = v);
        toggle(right, y, colW, "Water washes off", c.waterClears, v -> c.waterClears = v);
        y += 22;

        // the intensity knobs, pairs again
        slider(left, y, colW, "Darkness", 0.0, 1.0, c.intensity, v -> c.intensity = v, v -> Math.round(v * 100) + "%");
        slider(right, y, colW, "Armour soot", 0.0, 1.0, c.armorAmount, v -> c.armorAmount = v, v -> Math.round(v * 100) + "%");
        y += 22;
        slider(left, y, colW, "Burn to full", 1.0, 30.0, c.secondsToFull, v -> c.secondsToFull = v, v -> secs(v));
        slider(right, y, colW, "Back to normal", 5.0, 300.0, c.fadeSeconds, v -> c.fadeSeconds = v, v -> secs(v));
        y += 22;
        slider(left, y, colW, "Embers/sparks last", 0.0, 20.0, c.emberSeconds, v -> c.emberSeconds = v, v -> secs(v));
        slider(right, y, colW, "Sparks amount", 0.0, 2.0, c.cinderAmount, v -> c.cinderAmount = v, v -> Math.round(v * 100) + "%");
        // The larger step leaves room for the caption that render draws 11 pixels above the text
        // box.
        y += 34;

        // the excluded-mobs box, full width
        this.excluded = new EditBox(this.font, left, y, colW * 2 + gap, 20, Component.literal("Mobs left alone"));
        this.excluded.setMaxLength(2000);
        // Ids are joined with commas so that onClose's split on commas reads them back.
        this.excluded.setValue(String.join(", ", c.excluded));
        this.excluded.setHint(Component.literal("minecraft:villager, somemod:*"));
        addRenderableWidget(this.excluded);
        y += 30;

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(this.width / 2 - 100, y, 200, 20).build());
    }

    private static String secs(double v) {
        // Whole seconds with a fixed locale, so 12.6 shows as "13 s".
        return String.format(Locale.ROOT, "%.0f s", v);
    }

    private void toggle(int x, int y, int w, String name, boolean value, Consumer<Boolean> set) {
        addRenderableWidget(CycleButton.onOffBuilder(value)
                .create(x, y, w, 20, Component.literal(name), (b, v) -> set.accept(v)));
    }

    private void slider(int x, int y, int w, String name, double min, double max, double value,
            DoubleConsumer set, DoubleFunction<String> label) {
        // The starting position is the value mapped into 0 to 1: 10 seconds on the 1 to 30 slider
        // gives 9/29, about 0.31.
        addRenderableWidget(new AbstractSliderButton(x, y, w, 20, Component.empty(),
                (value - min) / (max - min)) {
            { updateMessage(); }

            // Maps the slider's 0 to 1 position back into the setting's range: 0.31 on 1 to 30
            // gives about 10.
            private double real() {
                return min + (max - min) * this.value;
            }

            @Override
            protected void updateMessage() {
                setMessage(Component.literal(name + ": " + label.apply(real())));
            }

            @Override
            protected void applyValue() {
                // Each drag writes into c at once, but nothing reaches Config.save until onClose.
                set.accept(real());
            }
        });
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        super.render(g, mouseX, mouseY, partial);
        g.drawCenteredString(this.font, this.title, this.width / 2, 12, 0xFFFFFF);
        // The box is only assigned in init, so the check covers a render that runs before init.
        if (this.excluded != null) {
            g.drawString(this.font, "Mobs left alone (ids, comma separated):",
                    this.excluded.getX(), this.excluded.getY() - 11, 0xA0A0A0);
        }
    }

    @Override
    public void onClose() {
        // gather the excluded list and save
        c.excluded.clear();
        // Pieces are trimmed and lowercased, and bare ids get the minecraft namespace: " Villager"
        // becomes "minecraft:villager" and "somemod:*" stays as it is. Empty pieces, such as those
        // from ",,", are dropped.
        for (String s : this.excluded.getValue().split(",")) {
            String t = s.trim().toLowerCase(Locale.ROOT);
            if (!t.isEmpty()) {
                c.excluded.add(t.contains(":") ? t : "minecraft:" + t);
            }
        }
        Config.save(c);
        this.minecraft.setScreen(parent);
    }
}
