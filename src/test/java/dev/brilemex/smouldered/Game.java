/*
 * Builds one client once, in the static initialiser, and starts the mod on it by constructing
 * Smouldered with a new mod bus, then posts the layers event and the reload-listener event to that
 * bus. Before each case, tests call reset to get a fresh config file, nothing tracked or cached,
 * and a new level and player. They then spawn mobs, post client ticks and render into Buffers,
 * which records each vertex's render type and colour for asserts. The salamander type and the
 * GeckoLib renderer give the mod's GeckoLib path a body to draw.
 */
package dev.brilemex.smouldered;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.brilemex.smouldered.core.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The game's part in the tests: one client with the mod started as NeoForge starts it, and a fresh level per test. */
final class Game {
    /** A GeckoLib mob. */
    static final class Salamander extends Mob implements GeoAnimatable {
        Salamander(EntityType<Salamander> type, Level level) {
            super(type, level);
        }
    }

    /**
     * The last argument false leaves it burnable, unlike the bodies the tests build with true and
     * treat as fire-immune.
     */
    static final EntityType<Salamander> SALAMANDER = BuiltInRegistries.ENTITY_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("geomobs", "salamander"), new EntityType<>(Salamander::new, 0.8F, 0.6F, false));
    /**
     * Smouldered's constructor receives this same container, so JobsTest can fetch from it the
     * config screen factory the mod registers.
     */
    static final ModContainer CONTAINER = new ModContainer("smouldered");
    static final Minecraft MC;
    static final ResourceLocation ZOMBIE_SKIN;
    static final ResourceLocation STEVE;
    static final LivingEntityRenderer<Zombie, HumanoidModel<Zombie>> ZOMBIE_RENDERER;
    static final GeoEntityRenderer<Salamander> GEO_RENDERER;
    /**
     * Replaced on every reset; static so that spawn, tick and the tests all reach the current
     * level and player.
     */
    static ClientLevel level;
    static LocalPlayer player;

    static {
        // The paths must point at the test directory before the mod reads CONFIGDIR, and the mod
        // list must name geckolib before the layers event, or addLayers never hands the GeckoLib
        // renderer to GeoCompat.
        Path dir = Path.of("target", "test-game");
        FMLPaths.loadAbsolutePaths(dir);
        ModList.of("smouldered", "geckolib");
        MC = new Minecraft(dir.toFile());
        ZOMBIE_SKIN = skin("zombie", 64, 64);
        STEVE = skin("steve", 64, 64);
        ResourceLocation salamanderSkin = skin("salamander", 32, 32);
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        // Always returns the zombie skin, so tests can look masks up by ZOMBIE_SKIN.
        ZOMBIE_RENDERER = new LivingEntityRenderer<>(ctx, new HumanoidModel<>(), 0.5F) {
            @Override
            public ResourceLocation getTextureLocation(Zombie e) {
                return ZOMBIE_SKIN;
            }
        };
        // The baked model names two bones, body and tail, and uses the 32 by 32 salamander skin.
        GEO_RENDERER = new GeoEntityRenderer<>(ctx, new GeoModel<>() {
            @Override
            public BakedGeoModel getBakedModel(Salamander s) {
                return new BakedGeoModel(List.of("body", "tail"));
            }

            @Override
            public ResourceLocation getTextureResource(Salamander s) {
                return salamanderSkin;
            }
        });
        IEventBus modBus = BusBuilder.builder().build();
        // Constructing the mod installs the config and adds its tick and GUI listeners to
        // NeoForge's global bus, the bus that tick posts to.
        new Smouldered(modBus, CONTAINER);
        // The zombie and wide-skin player renderers are living-entity renderers and each get a
        // SkinLayer; the GeckoLib renderer is not one, so it goes to GeoCompat.
        modBus.post(new EntityRenderersEvent.AddLayers(Map.of(EntityType.ZOMBIE, ZOMBIE_RENDERER, SALAMANDER, GEO_RENDERER),
                Map.of(PlayerSkin.Model.WIDE, new PlayerRenderer(ctx, false))));
        // Registers the mod's reload listener, so every later reloadResourcePacks clears the
        // tracker and the masks.
        modBus.post(new RegisterClientReloadListenersEvent(MC.getResourceManager()));
    }

    private Game() {
    }

    /** A fresh config file, nothing tracked or cached, and a new level with the player at the origin. */
    static void reset() {
        try {
            Files.deleteIfExists(FMLPaths.CONFIGDIR.get().resolve(Config.FILE));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Warnings are dropped, and false is the non-demo mode, in which the file is both read and
        // written.
        Config.install(FMLPaths.CONFIGDIR.get(), w -> { }, false);
        MC.reloadResourcePacks();
        // Closes any screen an earlier test left open, such as the config screen or the pause
        // menu.
        MC.setScreen(null);
        level = new ClientLevel();
        MC.level = level;
        // The player wears the STEVE skin, which the arm test looks masks up by.
        player = new LocalPlayer(level, new PlayerSkin(STEVE, PlayerSkin.Model.WIDE));
        level.addEntity(player);
        MC.player = player;
        // The camera sits at the player's eyes; TrackerTest treats z 70 as out of range, while
        // bodies at z 3 stay tracked.
        MC.gameRenderer.getMainCamera().setPosition(player.getEyePosition());
        // Cinders live in the client's particle engine, not in the level, so replacing the level
        // does not clear them.
        MC.particleEngine.particles.clear();
    }

    /**
     * Needs a level, so reset must run first; the mob is placed at y 0 and added to that level.
     */
    static <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.create(level);
        mob.setPos(x, 0, z);
        level.addEntity(mob);
        return mob;
    }

    /** Client ticks, as the game posts them. */
    static void tick(int n) {
        // Only the client tick is posted, so the mod's server-tick listener never runs in these
        // tests.
        for (int i = 0; i < n; i++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    static DamageSource damage(boolean fire) {
        // The flag picks both the type name and whether the IS_FIRE tag is present; JobsTest shows
        // Tracker.hurt counting only the tagged hits.
        return new DamageSource(new DamageType(fire ? "inFire" : "generic", fire ? Set.of(DamageTypeTags.IS_FIRE) : Set.of()));
    }

    /** Registers a skin of made-up pixels whose first column is transparent. */
    static ResourceLocation skin(String name, int w, int h) {
        // Each pixel in column 0 is 0; every other pixel has its full alpha byte set, and its low
        // bytes vary with x and y.
        NativeImage img = new NativeImage(w, h, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setPixelRGBA(x, y, x == 0 ? 0 : 0xFF000000 | (x * 4 & 0xFF) << 8 | y * 4 & 0xFF);
            }
        }
        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath("test", "textures/" + name + ".png");
        // Masks.get returns null for a location with no registered texture, as MasksTest shows, so
        // skins must be registered here before use.
        MC.getTextureManager().register(loc, new DynamicTexture(img));
        return loc;
    }

    /** Records every vertex drawn: its render type and colour. */
    static final class Buffers implements MultiBufferSource {
        final List<RenderType> types = new ArrayList<>();
        final List<Integer> colours = new ArrayList<>();
        final PoseStack pose = new PoseStack();

        @Override
        public VertexConsumer getBuffer(RenderType rt) {
            // Each vertex adds its buffer's render type and its colour to two parallel lists, so
            // index i of both lists describes the same vertex.
            return (x, y, z, colour, u, v, overlay, light, nx, ny, nz) -> {
                types.add(rt);
                colours.add(colour);
            };
        }

        long count(RenderType rt) {
            return types.stream().filter(rt::equals).count();
        }

        /**
         * Gives the colour of the first vertex drawn with that type; if none was drawn, indexOf
         * returns -1 and get throws.
         */
        int colourOf(RenderType rt) {
            return colours.get(types.indexOf(rt));
        }

        boolean glows() {
            // Ember coats use the eyes render type, whose name starts with eyes, and any vertex of
            // that type counts as a glow.
            return types.stream().anyMatch(t -> t.toString().startsWith("eyes"));
        }
    }
}
