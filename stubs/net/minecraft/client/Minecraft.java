// Stand-in for Minecraft's client: the fields and services the mod reads, set up and stepped by the host.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();
    private final ReloadableResourceManager resourceManager = new ReloadableResourceManager();
    public final ParticleEngine particleEngine = new ParticleEngine(null, textureManager);
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private boolean pause;
    /** The GUI size that screens are laid out in. */
    private final int guiWidth = 427;
    private final int guiHeight = 240;
    private final ToastComponent toasts = new ToastComponent();
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();

    /** Made once by the game; it becomes the instance every part of the client reads. */
    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ReloadableResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Runs every registered reload listener, as a resource pack change does. */
    public CompletableFuture<Void> reloadResourcePacks() {
        // Only ResourceManagerReloadListener ones run here, at once on this thread, and the future
        // is already done; the game reloads all its listeners in the background.
        for (PreparableReloadListener l : resourceManager.listeners()) {
            if (l instanceof ResourceManagerReloadListener r) {
                r.onResourceManagerReload(resourceManager);
            }
        }
        return CompletableFuture.completedFuture(null);
    }

    public boolean isPaused() {
        return pause;
    }

    public void pauseGame(boolean pauseOnly) {
        // Ignores pauseOnly and opens no screen, whereas the game's pauseGame opens the pause
        // menu.
        pause = true;
    }

    /** Shows a screen, laid out at the GUI size, or none; closing every screen ends a pause. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen == null) {
            pause = false;
        } else {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /**
     * Does nothing here; the game's stop ends its main loop.
     */
    public void stop() {
    }

    public ToastComponent getToasts() {
        return toasts;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public IntegratedServer getSingleplayerServer() {
        // Always null here; the game returns its built-in server while a single-player world runs.
        return null;
    }

    public Overlay getOverlay() {
        return null;
    }

    public WorldOpenFlows createWorldOpenFlows() {
        return new WorldOpenFlows();
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }
}
