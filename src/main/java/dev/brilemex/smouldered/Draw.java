package dev.brilemex.smouldered;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brilemex.smouldered.core.Burn;
import dev.brilemex.smouldered.core.Config;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The gates the render hooks pass through, plus the demo's bookkeeping.
 */
public final class Draw {
    /** Entity ids that were actually overlaid this session, for the demo. */
    public static final Set<Integer> DRAWN = new HashSet<>();
    public static final Set<Integer> DRAWN_ARMOR = new HashSet<>();

    /** Which part of a model is being drawn, since the two skin layers are different layers too. */
    public enum Part {
        /** The entity's base skin. */
        SKIN,
        /** The skin's second layer: the jacket, leggings, hat. Charred like the skin, but never glows. */
        CLOTHES,
        ARMOR,
        /** The first-person arms, drawn straight off the player model's own parts. */
        ARMS
    }

    /** Entity ids whose jacket was drawn this session, for the demo. */
    public static final Set<Integer> DRAWN_CLOTHES = new HashSet<>();

    /** Entity ids whose first-person arms were drawn this session, for the demo. */
    public static final Set<Integer> DRAWN_ARMS = new HashSet<>();

    /**
     * Fixed when the class loads. With the demo off, the recording sets never grow.
     */
    private static final boolean RECORD = Demo.enabled();

    /** The wearer the shared armour layer is drawing, noted by its mixin. */
    public static LivingEntity current;

    /** Records that an entity's skin was overlaid. */
    public static void recordSkin(LivingEntity e) {
        record(e, Part.SKIN);
    }

    private static void record(LivingEntity e, Part part) {
        if (!RECORD) return;
        if (part == Part.ARMOR) {
            DRAWN_ARMOR.add(e.getId());
        } else if (part == Part.CLOTHES) {
            DRAWN_CLOTHES.add(e.getId());
        } else if (part == Part.ARMS) {
            DRAWN_ARMS.add(e.getId());
        } else {
            DRAWN.add(e.getId());
        }
    }

    private Draw() {
    }

    /**
     * The charred level to draw this entity's part at this frame, or 0 for "not at all".
     * This is the whole enable-logic of the mod, in one place.
     */
    public static int level(LivingEntity e, Part part) {
        // Invisible entities never get any overlay.
        if (e == null || e.isInvisible()) return 0;
        Config c = Config.get();
        if (!c.enabled) return 0;

        // the two skin layers are different parts and toggle independently
        switch (part) {
            case SKIN, CLOTHES -> {
                // CLOTHES needs charSkin. SKIN also passes with only embers on, so the glow can
                // show on an uncharred skin.
                if (!c.charSkin && !(part == Part.SKIN && c.embers)) return 0;
                if (e instanceof Player && !c.players) return 0;
            }
            case ARMOR -> {
                if (!c.armor) return 0;
                if (e instanceof Player && !c.players) return 0;
            }
            case ARMS -> {
                // The arms ignore the players toggle; only firstPersonArms gates them.
                if (!c.firstPersonArms) return 0;
            }
        }

        Burn b = Tracker.get(e.getId());
        if (b == null) return 0;
        // Armour is scaled down by armorAmount. Every other part uses the full level.
        return b.level(part == Part.ARMOR ? c.armorAmount : 1.0);
    }

    /**
     * Draw the soot pass across a model's already drawn geometry, once per part.
     */
    public static void model(Model model, ResourceLocation tex, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay, LivingEntity e, Part part) {
        int level = level(e, part);
        if (level <= 0 || tex == null) return;
        Masks.Entry m = Masks.get(tex);
        // Null when the skin's pixels could not be read, or a recent read failed.
        if (m == null) return;
        Config c = Config.get();

        // Recorded only once every gate has passed, so the demo sets list entities that were
        // actually drawn.
        record(e, part);

        // Armour gets its char pass even with charSkin off, because level() has already checked
        // c.armor.
        if (c.charSkin || part == Part.ARMOR) {
            // the charred regions; armour gets its own soot render type
            var vc = part == Part.ARMOR
                    ? buffers.getBuffer(SootTypes.armorSoot(m.charLayer(level)))
                    : buffers.getBuffer(RenderType.entityTranslucent(m.charLayer(level)));
            model.renderToBuffer(pose, vc, light, overlay, 0xFFFFFFFF);
        }

        int glow = glow(e, part);
        if (glow > 0) {
            // the two ember layers crossfade. Their weights sum to one,
            // so the embers pulse rather than blink.
            float w = mix(e);
            var em0 = buffers.getBuffer(RenderType.eyes(m.emberLayer(level, 0)));
            // The two weights sum to glow. For example, glow 200 with w = 0.25 gives 150 on
            // variant 0 and 50 on variant 1.
            model.renderToBuffer(pose, em0, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, grey(Math.round(glow * (1F - w))));
            var em1 = buffers.getBuffer(RenderType.eyes(m.emberLayer(level, 1)));
            model.renderToBuffer(pose, em1, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, grey(Math.round(glow * w)));
        }
    }

    /**
     * The first-person arms pass. The hook hands us the arm and sleeve themselves and the same
     * soot/ember treatment is laid over each of them.
     *
     * @param sleeve the arm's second layer
     */
    public static void parts(ModelPart arm, ModelPart sleeve, ResourceLocation tex, PoseStack pose,
            MultiBufferSource buffers, int light, LivingEntity e) {
        int level = level(e, Part.ARMS);
        if (level <= 0 || tex == null) return;
        Masks.Entry m = Masks.get(tex);
        if (m == null) return;

        record(e, Part.ARMS);

        // The char pass follows charSkin alone. The ember pass below can still draw without it.
        if (Config.get().charSkin) {
            // both the arm and its sleeve are plain model parts, so one pass over each covers it
            RenderType rt = RenderType.entityTranslucent(m.charLayer(level));
            arm.render(pose, buffers.getBuffer(rt), light, OverlayTexture.NO_OVERLAY);
            sleeve.render(pose, buffers.getBuffer(rt), light, OverlayTexture.NO_OVERLAY);
        }

        int glow = glow(e, Part.ARMS);
        if (glow > 0) {
            float w = mix(e);
            // the two ember layers crossfade (see model())
            for (int v = 0; v < 2; v++) {
                RenderType rt = RenderType.eyes(m.emberLayer(level, v));
                int c = grey(Math.round(glow * (v == 0 ? 1F - w : w)));
                arm.render(pose, buffers.getBuffer(rt), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, c);
                sleeve.render(pose, buffers.getBuffer(rt), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, c);
            }
        }
    }

    /**
     * The firelight intensity for this entity right now, 0-255, or 0 for no embers.
     * Flickers on a per-entity phase so a pack of burning things doesn't pulse in sync.
     */
    public static int glow(LivingEntity e, Part part) {
        Config c = Config.get();
        // Armour and clothes never glow. Heat at or below 0.02 counts as out.
        if (!c.embers || part == Part.ARMOR || part == Part.CLOTHES) return 0;
        Burn b = Tracker.get(e.getId());
        if (b == null || b.heat <= 0.02) return 0;
        // Offsetting the clock by id * 7 gives each entity its own phase.
        long t = Tracker.now() + e.getId() * 7L;
        // Ranges from 0.56 to 1.0.
        float flicker = 0.78F + 0.22F * (float) Math.sin(t * 1.7 + e.getId());
        // The heat term saturates at heat ≈ 0.714. For example, heat 0.5 with flicker 1 gives 255
        // * 0.7 = 178.
        return Math.max(0, Math.min(255, (int) (255.0 * Math.min(1.0, b.heat * 1.4) * flicker)));
    }

    /**
     * The crossfade between the two ember variants, 0-1: 0 = variant 0 carries the embers,
     * 1 = variant 1 does. A sine on the entity's clock, so the embers smoulder smoothly
     * instead of blinking between two pictures.
     */
    public static float mix(LivingEntity e) {
        long t = Tracker.now() + e.getId() * 7L;
        // One full cycle takes about 52 steps of the tracker clock (2π / 0.12).
        return 0.5F + 0.5F * (float) Math.sin(t * 0.12);
    }

    /** Which of the two glow variants this entity's flicker is currently showing. */
    public static int variant(LivingEntity e) {
        // Flips every 3 clock steps: the parity of (now + id * 7) / 3.
        return (int) ((Tracker.now() + e.getId() * 7L) / 3L & 1L);
    }

    /** An opaque AARRGGBB colour for a 0-255 intensity. */
    public static int grey(int v) {
        // v must be 0–255. A larger value would spill into the neighbouring channels.
        return 0xFF000000 | (v << 16) | (v << 8) | v;
    }
}
