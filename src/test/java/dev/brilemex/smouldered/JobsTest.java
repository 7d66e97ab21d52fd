/*
 * Runs each job of the mod through the test client, starting each time from the event or hook that
 * sets it off. The jobs are charring by tick, fire hits, cooling and fading, rain and splash
 * washing, char and ember coats on skin, clothes, armour, first-person arms and GeckoLib bodies,
 * cinders, and the config file and screen. Every test starts from Game.reset, so the config is at
 * its defaults and nothing is tracked or cached. Most tests burn a zombie three blocks from the
 * player for a set number of ticks, then read its Burn state or the recorded vertices.
 */
package dev.brilemex.smouldered;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brilemex.smouldered.core.Burn;
import dev.brilemex.smouldered.core.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One short test a job, each from where the game starts it. */
class JobsTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * Puts the fire out after the given ticks, so later ticks show cooling rather than more
     * burning; 70 ticks give the charge of 0.5 that the wash test starts from.
     */
    private static Zombie burnt(int ticks) {
        Zombie z = Game.spawn(EntityType.ZOMBIE, 0, 3);
        z.setRemainingFireTicks(ticks);
        Game.tick(ticks);
        z.clearFire();
        return z;
    }

    @Test
    void burningChars_lavaThreeTimesAsFast() {
        Zombie z = Game.spawn(EntityType.ZOMBIE, 0, 3);
        Villager v = Game.spawn(EntityType.VILLAGER, 2, 3);
        // At 1/140 charge a tick, 14 ticks give 0.1 on fire, while lava triples the rate, giving
        // 0.3.
        z.setRemainingFireTicks(100);
        v.inLava = true;
        Game.tick(14);
        assertEquals(0.1, Tracker.get(z.getId()).charge, 1e-9);
        assertEquals(0.3, Tracker.get(v.getId()).charge, 1e-9);
        // A fire-immune body in lava never chars, as a fire hit on it never does.
        Mob strider = Game.spawn(new EntityType<>(Mob::new, 0.9F, 1.7F, true), 1, 3);
        strider.inLava = true;
        Game.tick(1);
        assertNull(Tracker.get(strider.getId()));
    }

    @Test
    void fireHitTopsUp_onlyFireOnBurnableBodies() {
        Zombie z = Game.spawn(EntityType.ZOMBIE, 0, 3);
        // A non-fire hit creates no state at all, so get returns null rather than an empty burn.
        Tracker.hurt(z, Game.damage(false));
        assertNull(Tracker.get(z.getId()));
        Tracker.hurt(z, Game.damage(true));
        Burn b = Tracker.get(z.getId());
        // A first fire hit on a clean body sets the charge to HIT_BONUS and the heat to its full
        // 1.
        assertEquals(Burn.HIT_BONUS, b.charge, 1e-9);
        assertEquals(1, b.heat);
        // The true flag makes this body fire-immune, so even a fire hit leaves it untracked.
        Mob blaze = Game.spawn(new EntityType<>(Mob::new, 0.6F, 1.8F, true), 1, 3);
        Tracker.hurt(blaze, Game.damage(true));
        assertNull(Tracker.get(blaze.getId()));
    }

    @Test
    void embersCool_charHolds_thenFades() {
        Zombie z = burnt(20);
        Burn b = Tracker.get(z.getId());
        double charge = b.charge;
        // Heat falls by a hundredth a tick, to 0.5 after 50 ticks and 0 after 100; the charge
        // holds while any heat remains, then fades at 1/900 a tick, so 10 more ticks take 10/900
        // off.
        Game.tick(50);
        assertEquals(0.5, b.heat, 1e-9);
        Game.tick(50);
        assertEquals(0, b.heat);
        assertEquals(charge, b.charge, 1e-12);
        Game.tick(10);
        assertEquals(charge - 10 / 900.0, b.charge, 1e-9);
    }

    @Test
    void rainWashesWithSteam() {
        Zombie z = burnt(70);
        // One tick of full rain takes one WASH_PER_TICK off the 0.5 charge, drops the heat to 0 at
        // once and puffs seven white smoke particles into the level.
        Game.level.setRainLevel(1F);
        Game.tick(1);
        Burn b = Tracker.get(z.getId());
        assertEquals(0.5 - Burn.WASH_PER_TICK, b.charge, 1e-9);
        assertEquals(0, b.heat);
        assertEquals(7, Game.level.particles.stream().filter(p -> p.type() == ParticleTypes.WHITE_SMOKE).count());
    }

    @Test
    void splashWashesEveryBodyInItsBox_andNoOther() {
        Zombie near = burnt(70);
        Zombie far = Game.spawn(EntityType.ZOMBIE, 8, 3);
        far.setRemainingFireTicks(10);
        Game.tick(10);
        // The splash at the origin reaches the zombie at z 3 and drops its state entirely, while
        // the zombie at x 8 lies outside the box and keeps its charge.
        Tracker.splash(new BlockPos(0, 0, 0));
        assertNull(Tracker.get(near.getId()));
        assertTrue(Game.level.particles.size() > 0);
        assertTrue(Tracker.get(far.getId()).charge > 0);
    }

    @Test
    void skinLayerDrawsCharAndTwoCrossFadedEmberCoats() {
        Zombie z = burnt(70);
        Game.Buffers buf = new Game.Buffers();
        // Rendering through the renderer runs the SkinLayer added at start-up, which draws the
        // char mask for level 6.
        Game.ZOMBIE_RENDERER.render(z, 0F, 0F, buf.pose, buf, 0xF000F0);
        Masks.Entry m = Masks.get(Game.ZOMBIE_SKIN);
        assertEquals(6, buf.count(RenderType.entityTranslucent(m.charLayer(6))));
        int glow = Draw.glow(z, Draw.Part.SKIN);
        float w = Draw.mix(z);
        // The two ember coats split one glow value: the first gets glow times 1 minus w, the
        // second glow times w, each rounded and made grey, so glow 200 at w 0.25 would give 150
        // and 50.
        assertEquals(Draw.grey(Math.round(glow * (1F - w))), buf.colourOf(RenderType.eyes(m.emberLayer(6, 0))));
        assertEquals(Draw.grey(Math.round(glow * w)), buf.colourOf(RenderType.eyes(m.emberLayer(6, 1))));
    }

    @Test
    void clothesChar_butNeverGlow() {
        Zombie z = burnt(70);
        Game.Buffers buf = new Game.Buffers();
        // Drawn straight through Draw.model as the CLOTHES part: the char is the same as on skin,
        // but no eyes-type vertex may appear.
        Draw.model(Game.ZOMBIE_RENDERER.getModel(), Game.ZOMBIE_SKIN, buf.pose, buf, 0xF000F0,
                LivingEntityRenderer.getOverlayCoords(z, 0.0F), z, Draw.Part.CLOTHES);
        assertEquals(6, buf.count(RenderType.entityTranslucent(Masks.get(Game.ZOMBIE_SKIN).charLayer(6))));
        assertFalse(buf.glows());
    }

    @Test
    void armourGetsLighterSoot() {
        Zombie z = burnt(70);
        var armour = Game.skin("iron_layer_1", 64, 32);
        // Set by hand, as the armour mixin's hook at the head of render would set it before
        // renderModel runs.
        Draw.current = z;
        Game.Buffers buf = new Game.Buffers();
        Draw.model(Game.ZOMBIE_RENDERER.getModel(), armour, buf.pose, buf, 0xF000F0, OverlayTexture.NO_OVERLAY,
                Draw.current, Draw.Part.ARMOR);
        // charge 0.5 at armorAmount 0.6: 3.6 rounds to level 4
        assertEquals(6, buf.count(SootTypes.armorSoot(Masks.get(armour).charLayer(4))));
        assertFalse(buf.glows());
    }

    @Test
    void ownArmsCharAndGlow_sparksByTheHands() {
        // The player itself burns, so its own first-person arms read level 6.
        Game.player.setRemainingFireTicks(70);
        Game.tick(70);
        Game.Buffers buf = new Game.Buffers();
        var model = Game.ZOMBIE_RENDERER.getModel();
        Draw.parts(model.rightArm, model.leftArm, Game.player.getSkin().texture(), buf.pose, buf, 0xF000F0, Game.player);
        Masks.Entry m = Masks.get(Game.STEVE);
        assertEquals(2, buf.count(RenderType.entityTranslucent(m.charLayer(6))));
        assertEquals(2, buf.count(RenderType.eyes(m.emberLayer(6, 1))));
        // Sparks by the hands are cinders smaller than 0.015, and at least one must exist, since
        // allMatch alone would pass on an empty list.
        assertTrue(particles().stream().allMatch(p -> ((Cinder) p).quadSize < 0.015F));
        assertFalse(particles().isEmpty());
    }

    private static List<Particle> particles() {
        return Game.MC.particleEngine.particles;
    }

    @Test
    void cindersCarryTheirSprite_andCoolToDullRed() {
        burnt(70);
        Game.tick(5);
        // The newest cinder is at the end of the engine's list.
        Cinder c = (Cinder) particles().get(particles().size() - 1);
        // The cinder must carry the mod's own sprite, which the tracker caches.
        assertEquals("smouldered:particle/cinder", c.sprite.contents().name().toString());
        float young = c.gCol / c.rCol;
        // The particle is ticked by hand to the end of its life; its green-to-red ratio must then
        // be under half what it was when young.
        while (c.age < c.lifetime) {
            c.tick();
        }
        assertTrue(c.gCol / c.rCol < young / 2, "green falls against red as it cools");
    }

    @Test
    void geckoLibBodiesGetCharAndEmbers() {
        // The GeckoLib renderer received its layer through GeoCompat at start-up, because geckolib
        // is in the mod list.
        Game.Salamander s = Game.spawn(Game.SALAMANDER, 0, 3);
        s.setRemainingFireTicks(70);
        Game.tick(70);
        Game.Buffers buf = new Game.Buffers();
        Game.GEO_RENDERER.render(s, 0F, 0F, buf.pose, buf, 0xF000F0);
        Masks.Entry m = Masks.get(Game.GEO_RENDERER.getTextureLocation(s));
        assertEquals(2, buf.count(RenderType.entityTranslucent(m.charLayer(6))));
        assertEquals(2, buf.count(RenderType.eyes(m.emberLayer(6, 0))));
    }

    @Test
    void configFileWrittenWithComments_readBackWithWarnings() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve(Config.FILE);
        assertTrue(Files.readString(file).contains("# Seconds of burning to reach full char"));
        // Two of these four lines draw warnings; darkness 7 ends as intensity 1.0, skin=yes as
        // true and sparkAmount=lots as 1.0, while the excluded list matches the zombie by its bare
        // name and any somemod id by the wildcard.
        Files.writeString(file, "darkness=7\nskin=yes\nsparkAmount=lots\nexcluded= Zombie, somemod:*\n");
        List<String> warnings = new ArrayList<>();
        Config.install(FMLPaths.CONFIGDIR.get(), warnings::add, false);
        Config c = Config.get();
        assertEquals(1.0, c.intensity);
        assertTrue(c.charSkin);
        assertEquals(1.0, c.cinderAmount);
        assertEquals(2, warnings.size());
        assertTrue(c.excludes("minecraft:zombie") && c.excludes("somemod:wolf"));
    }

    @Test
    void configScreenEditsSavesAndRebuildsMasks() throws Exception {
        Masks.Entry before = Masks.get(Game.ZOMBIE_SKIN);
        Screen screen = Game.CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(Game.CONTAINER, null);
        Game.MC.setScreen(screen);
        // Clicks the left end of the embers toggle, the darkness slider and the edit box, then
        // types Villager into the box; this flips embers off and sets the darkness to 0.
        for (AbstractWidget w : screen.children()) {
            String label = w.getMessage().getString();
            if (label.startsWith("Embers:") || label.startsWith("Darkness") || w instanceof EditBox) {
                // the slider's left end is 4 px in
                w.mouseClicked(w.getX() + 4, w.getY() + 1, 0);
            }
            if (w instanceof EditBox box) {
                "Villager".chars().forEach(ch -> box.charTyped((char) ch, 0));
            }
        }
        // Done is taken to be the last child; clicking it saves and closes the screen, and the
        // onChange hook then marks the masks dirty, so a new entry comes back.
        Button done = (Button) screen.children().get(screen.children().size() - 1);
        done.mouseClicked(done.getX() + 1, done.getY() + 1, 0);
        assertNull(Game.MC.screen);
        assertFalse(Config.get().embers);
        assertEquals(0.0, Config.get().intensity);
        String saved = Files.readString(FMLPaths.CONFIGDIR.get().resolve(Config.FILE));
        // The saved text stores the bare name with its namespace and the darkness with two
        // decimals.
        assertTrue(saved.contains("embers=false") && saved.contains("darkness=0.00")
                && saved.contains("excluded=minecraft:villager"), saved);
        assertNotSame(before, Masks.get(Game.ZOMBIE_SKIN));
    }

}
