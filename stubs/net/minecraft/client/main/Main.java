// Stand-in for Minecraft's client start: the example that plays the game's part and prints what the mod computed.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.brilemex.smouldered.Cinder;
import dev.brilemex.smouldered.Smouldered;
import dev.brilemex.smouldered.Tracker;
import dev.brilemex.smouldered.core.Burn;
import dev.brilemex.smouldered.core.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Loads the mod as NeoForge does, builds a small level, burns three mobs, lets the fire go out,
 * brings rain, edits the config through the mod's screen and prints what the mod computed.
 */
public final class Main {
    /** A mob from another mod, drawn by GeckoLib. */
    static final class Salamander extends Mob implements GeoAnimatable {
        Salamander(EntityType<Salamander> type, Level level) {
            super(type, level);
        }
    }

    static final EntityType<Salamander> SALAMANDER = BuiltInRegistries.ENTITY_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("geomobs", "salamander"),
            new EntityType<>(Salamander::new, 0.8F, 0.6F, false));

    private Main() {
    }

    /**
     * Unlike the game's entry point, which reads launch arguments and starts the client, this
     * ignores args and runs one fixed scene.
     */
    public static void main(String[] args) throws Exception {
        // The game folder lives under target/; each run starts without a config file.
        Path gameDir = Path.of("target", "example-game");
        Files.deleteIfExists(gameDir.resolve("config").resolve(Config.FILE));
        FMLPaths.loadAbsolutePaths(gameDir);
        ModList.of("minecraft", "neoforge", "smouldered", "geckolib");
        Minecraft mc = new Minecraft(gameDir.toFile());

        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer("smouldered");
        new Smouldered(modBus, container);

        ClientLevel level = new ClientLevel();
        mc.level = level;
        LocalPlayer player = new LocalPlayer(level, new PlayerSkin(skin(mc, "steve", 0x3C6AA8), PlayerSkin.Model.WIDE));
        player.setPos(0, 64, 0);
        level.addEntity(player);
        mc.player = player;
        mc.gameRenderer.getMainCamera().setPosition(player.getEyePosition());

        Zombie zombie = spawn(level, EntityType.ZOMBIE, -2);
        Villager villager = spawn(level, EntityType.VILLAGER, 0);
        Salamander salamander = spawn(level, SALAMANDER, 2);
        // Insertion order fixes the print order: zombie, villager, salamander.
        Map<LivingEntity, String> names = new LinkedHashMap<>();
        names.put(zombie, "zombie");
        names.put(villager, "villager");
        names.put(salamander, "salamander");

        // The renderers the game builds, then the loader's events on the mod bus.
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        ResourceLocation zombieSkin = skin(mc, "zombie", 0x3F7A2E);
        ResourceLocation villagerSkin = skin(mc, "villager", 0x5A3B8C);
        ResourceLocation salamanderSkin = skin(mc, "salamander", 0x2030C8);
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        renderers.put(EntityType.ZOMBIE, new LivingEntityRenderer<Zombie, HumanoidModel<Zombie>>(ctx, new HumanoidModel<>(), 0.5F) {
            @Override
            public ResourceLocation getTextureLocation(Zombie e) {
                return zombieSkin;
            }
        });
        renderers.put(EntityType.VILLAGER, new LivingEntityRenderer<Villager, HumanoidModel<Villager>>(ctx, new HumanoidModel<>(), 0.5F) {
            @Override
            public ResourceLocation getTextureLocation(Villager e) {
                return villagerSkin;
            }
        });
        renderers.put(SALAMANDER, new GeoEntityRenderer<>(ctx, new GeoModel<Salamander>() {
            @Override
            public BakedGeoModel getBakedModel(Salamander s) {
                return new BakedGeoModel(List.of("body", "head", "tail"));
            }

            @Override
            public ResourceLocation getTextureResource(Salamander s) {
                return salamanderSkin;
            }
        }));
        Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins = Map.of(PlayerSkin.Model.WIDE, new PlayerRenderer(ctx, false));
        modBus.post(new EntityRenderersEvent.AddLayers(renderers, skins));
        modBus.post(new RegisterClientReloadListenersEvent(mc.getResourceManager()));
        System.out.println("mod loaded; config written to " + FMLPaths.CONFIGDIR.get().resolve(Config.FILE));

        // The scene: fire for 7 seconds, the villager stands in lava for 2 of them; rain at 20 seconds.
        zombie.setRemainingFireTicks(140);
        salamander.setRemainingFireTicks(140);
        villager.setRemainingFireTicks(140);
        villager.inLava = true;
        Set<Particle> seen = new LinkedHashSet<>();
        int cinders = 0;
        // 440 ticks at 20 per second: 140 ticks of fire, lava until t=40, rain from t=400.
        for (int t = 1; t <= 440; t++) {
            for (LivingEntity e : names.keySet()) {
                // Counts each fire timer down by one, floored at zero, so all three run out at
                // t=140.
                e.setRemainingFireTicks(Math.max(0, e.getRemainingFireTicks() - 1));
            }
            if (t == 40) {
                villager.inLava = false;
            }
            if (t == 400) {
                System.out.println("-- rain starts");
                level.setRainLevel(1F);
            }
            // Particle count before the tick; any growth after it is reported as steam puffs.
            int puffs = level.particles.size();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            mc.particleEngine.tick();
            if (level.particles.size() > puffs) {
                System.out.printf(Locale.ROOT, "t=%d steam: %d puffs%n", t, level.particles.size() - puffs);
            }
            for (Particle p : mc.particleEngine.particles) {
                if (p instanceof Cinder && seen.add(p)) {
                    cinders++;
                }
            }
            // Prints every 40 ticks and once at t=402, two ticks into the rain.
            if (t % 40 == 0 || t == 402) {
                System.out.printf(Locale.ROOT, "t=%d (%s)%n", t, t <= 140 ? "burning" : "fire out");
                for (Map.Entry<LivingEntity, String> e : names.entrySet()) {
                    System.out.println("  " + e.getValue() + ": " + state(e.getKey()));
                }
                System.out.println("  cinders: " + cinders + " spawned, " + cinderState(mc));
            }
            if (t == 60 || t == 200) {
                for (Map.Entry<LivingEntity, String> e : names.entrySet()) {
                    System.out.println("  " + e.getValue() + " drawn with: " + render(renderers.get(e.getKey().getType()), e.getKey()));
                }
            }
        }

        level.setRainLevel(0F);

        // Mods > Smouldered > Config: turn sparks off, leave the villager alone, Done.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        mc.setScreen(screen);
        for (AbstractWidget w : screen.children()) {
            if (w instanceof CycleButton<?> && w.getMessage().getString().startsWith("Sparks")) {
                click(w);
                System.out.println("config screen: pressed -> " + w.getMessage().getString());
            } else if (w instanceof EditBox box) {
                click(box);
                for (char c : "minecraft:villager".toCharArray()) {
                    box.charTyped(c, 0);
                }
                System.out.println("config screen: typed " + box.getValue());
            }
        }
        for (AbstractWidget w : screen.children()) {
            if (w instanceof Button) {
                click(w);
            }
        }
        System.out.println("config screen closed: " + (mc.screen == null) + "; saved file:");
        System.out.println(Files.readString(FMLPaths.CONFIGDIR.get().resolve(Config.FILE)).stripTrailing());
        villager.setRemainingFireTicks(20);
        zombie.setRemainingFireTicks(20);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        System.out.println("after a burning tick: excluded villager " + state(villager) + "; zombie " + state(zombie));
        System.out.println("zombie drawn with the rebuilt masks: " + render(renderers.get(EntityType.ZOMBIE), zombie));
        mc.reloadResourcePacks();
        System.out.println("after a resource reload: " + Tracker.size() + " bodies tracked");
    }

    private static <T extends Mob> T spawn(ClientLevel level, EntityType<T> type, double x) {
        T mob = type.create(level);
        mob.setPos(x, 64, 6);
        level.addEntity(mob);
        return mob;
    }

    /** Registers a 64x64 skin of made-up pixels around a base colour, with a transparent margin. */
    private static ResourceLocation skin(Minecraft mc, String name, int rgb) {
        NativeImage img = new NativeImage(64, 64, false);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // (x*7+y*13)%48 lies in 0..47, so shade runs -24..23; for example x=4, y=0 gives
                // 28-24=4.
                int shade = (x * 7 + y * 13) % 48 - 24;
                int r = clamp((rgb >> 16 & 0xFF) + shade);
                int g = clamp((rgb >> 8 & 0xFF) + shade);
                int b = clamp((rgb & 0xFF) + shade);
                // The four leftmost columns are the transparent margin.
                int a = x < 4 ? 0 : 0xFF;
                // Alpha goes in the top byte, then blue and green, with red in the lowest byte.
                img.setPixelRGBA(x, y, a << 24 | b << 16 | g << 8 | r);
            }
        }
        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath("example", "textures/entity/" + name + ".png");
        mc.getTextureManager().register(loc, new DynamicTexture(img));
        return loc;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static String state(LivingEntity e) {
        Burn b = Tracker.get(e.getId());
        return b == null ? "clean (not tracked)" : String.format(Locale.ROOT, "char level %d, charge %.3f, heat %.2f, hold %d",
                b.level(), b.charge, b.heat, b.hold);
    }

    private static String cinderState(Minecraft mc) {
        Cinder young = null;
        Cinder old = null;
        for (Particle p : mc.particleEngine.particles) {
            if (p instanceof Cinder c) {
                young = young == null || c.age < young.age ? c : young;
                // Oldest means furthest through its lifetime; the float casts keep 10/20 at 0.5
                // instead of 0.
                old = old == null || (float) c.age / c.lifetime > (float) old.age / old.lifetime ? c : old;
            }
        }
        if (young == null) {
            return "none alive";
        }
        return String.format(Locale.ROOT, "sprite %s, youngest rgb(%.2f, %.2f, %.2f), oldest at %d/%d rgb(%.2f, %.2f, %.2f)",
                young.sprite.contents().name(), young.rCol, young.gCol, young.bCol, old.age, old.lifetime,
                old.rCol, old.gCol, old.bCol);
    }

    /** Renders a body through its renderer and lists the render types it drew into, with their colours. */
    @SuppressWarnings("unchecked")
    private static <T extends LivingEntity> String render(EntityRenderer<?> renderer, T entity) {
        Map<String, Set<String>> drawn = new LinkedHashMap<>();
        // Each vertex adds its colour, as eight hex digits, to the set kept under its render
        // type's name.
        MultiBufferSource buffers = rt -> (x, y, z, colour, u, v, overlay, light, nx, ny, nz) -> drawn
                .computeIfAbsent(rt.toString(), k -> new LinkedHashSet<>()).add(String.format("%08X", colour));
        ((EntityRenderer<T>) renderer).render(entity, 0F, 0F, new PoseStack(), buffers, 0xF000F0);
        List<String> out = new ArrayList<>();
        drawn.forEach((rt, colours) -> out.add(rt + " " + colours));
        return String.join(", ", out);
    }

    private static void click(AbstractWidget w) {
        // Clicks the widget's centre with button 0.
        w.mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
    }
}
