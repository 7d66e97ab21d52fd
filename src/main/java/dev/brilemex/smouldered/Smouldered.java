package dev.brilemex.smouldered;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brilemex.smouldered.compat.GeoCompat;
import dev.brilemex.smouldered.core.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start: NeoForge constructs it once on the client and it joins the parts, the config
 * file and screen, the tick and render hooks and the skin layer on every living body.
 */
@Mod(value = "smouldered", dist = Dist.CLIENT)
public final class Smouldered {
    /** The mod's log. */
    public static final Logger LOG = LoggerFactory.getLogger("smouldered");

    /**
     * Called by NeoForge with the mod's own event bus and container.
     */
    public Smouldered(IEventBus modBus, ModContainer container) {
        // A demo run reads the user's file but never writes it, and keeps its own settings in memory.
        Config.install(FMLPaths.CONFIGDIR.get(), w -> LOG.warn("{}: {}", Config.FILE, w), Demo.enabled());
        if (Demo.enabled()) {
            Config.setInMemory(Demo.settings());
        }
        // A saved change rebuilds the masks at the new darkness.
        Config.onChange(Masks::markDirty);
        // Mods > Smouldered > Config, as the config file's header says.
        container.registerExtensionPoint(IConfigScreenFactory.class, (c, parent) -> new ConfigScreen(parent));

        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> {
            Minecraft mc = Minecraft.getInstance();
            Tracker.tick(mc);
            Demo.tick(mc);
        });
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, e -> Demo.serverTick(e.getServer()));
        NeoForge.EVENT_BUS.addListener(RenderGuiEvent.Post.class, e -> Demo.caption(e.getGuiGraphics()));

        modBus.addListener(EntityRenderersEvent.AddLayers.class, Smouldered::addLayers);
        // A resource reload leaves the cached cinder sprite and the uploaded mask textures stale.
        modBus.addListener(RegisterClientReloadListenersEvent.class, e -> e.registerReloadListener(
                (ResourceManagerReloadListener) resources -> {
                    Tracker.clear();
                    Masks.clear();
                }));
    }

    /** The skin pass on every entity type's renderer and every player skin's renderer. */
    private static void addLayers(EntityRenderersEvent.AddLayers event) {
        // GeoCompat is only touched with GeckoLib present, so the mod loads without it.
        boolean geckolib = ModList.get().isLoaded("geckolib");
        for (EntityType<?> type : event.getEntityTypes()) {
            addLayer(event.getRenderer(type), geckolib);
        }
        for (PlayerSkin.Model skin : event.getSkins()) {
            addLayer(event.getSkin(skin), geckolib);
        }
    }

    private static void addLayer(EntityRenderer<?> renderer, boolean geckolib) {
        if (renderer instanceof LivingEntityRenderer<?, ?> living) {
            addSkin(living);
        } else if (geckolib && renderer != null) {
            GeoCompat.tryAdd(renderer);
        }
    }

    private static <T extends LivingEntity, M extends EntityModel<T>> void addSkin(LivingEntityRenderer<T, M> renderer) {
        renderer.addLayer(new SkinLayer<>(renderer));
    }

    /** Char and ember coats over a vanilla body: the counterpart of {@link GeoCompat}'s layer. */
    static final class SkinLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
        SkinLayer(RenderLayerParent<T, M> parent) {
            super(parent);
        }

        @Override
        public void render(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            Draw.model(getParentModel(), getTextureLocation(entity), pose, buffers, light,
                    LivingEntityRenderer.getOverlayCoords(entity, 0F), entity, Draw.Part.SKIN);
        }
    }
}
