package dev.brilemex.smouldered;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.brilemex.smouldered.core.Config;
import dev.brilemex.smouldered.core.Mask;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * The per-skin cache: one {@link Mask} plus its uploaded layer stack per skin texture.
 * <p>
 * Built lazily on first sight, keyed by the skin's texture location, and bounded so that
 * many distinct skins cannot grow it without limit; the least recently used entry is dropped.
 */
public final class Masks {
    /**
     * The cache holds at most 96 skins. The 97th entry evicts the least recently used one.
     */
    private static final int MAX_SKINS = 96;
    /** Vanilla skins are 64x32 or 64x64; allow generous headroom for HD packs. */
    private static final int MAX_SIDE = 1024;

    public static final class Entry {
        private final Mask mask;
        private final int serial;
        /** The 13 single layers, uploaded on first use. */
        private final ResourceLocation[] chars = new ResourceLocation[13];
        /** The ember glow, uploaded whole: index 0 and 1 are the two flicker variants. */
        private final ResourceLocation[][] embers = new ResourceLocation[2][13];

        Entry(Mask mask, int serial) {
            this.mask = mask;
            this.serial = serial;
        }

        public ResourceLocation charLayer(int level) {
            if (chars[level] == null) {
                // Baked at the intensity current at upload time. A new intensity needs markDirty
                // to take effect. The serial keeps names unique across rebuilt entries.
                chars[level] = upload(mask.charLayer(level, Config.get().intensity), serial + "_c" + level);
            }
            return chars[level];
        }

        /** Uploaded whole, one texture per variant: the renderer crossfades them by brightness. */
        public ResourceLocation emberLayer(int level, int variant) {
            if (embers[variant][level] == null) {
                embers[variant][level] = upload(mask.emberLayer(level, variant), serial + "_e" + variant + "_" + level);
            }
            return embers[variant][level];
        }

        private ResourceLocation upload(int[] px, String name) {
            int w = mask.width(), h = mask.height();
            NativeImage img = new NativeImage(w, h, false);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // px is row-major with length w * h.
                    img.setPixelRGBA(x, y, px[y * w + x]);
                }
            }
            ResourceLocation loc = ResourceLocation.fromNamespaceAndPath("smouldered", "dyn/" + name);
            Minecraft.getInstance().getTextureManager().register(loc, new DynamicTexture(img));
            return loc;
        }

        void release(TextureManager tm) {
            for (ResourceLocation l : chars) {
                if (l != null) tm.release(l);
            }
            for (ResourceLocation[] row : embers) {
                for (ResourceLocation l : row) {
                    if (l != null) tm.release(l);
                }
            }
        }
    }

    /**
     * Access order: get() moves an entry to the end, so the first entry in iteration is the least
     * recently used.
     */
    private static final LinkedHashMap<ResourceLocation, Entry> CACHE = new LinkedHashMap<>(32, 0.75F, true);
    /** Skins we could not decode, and when, so a broken skin does not retry every render. */
    private static final Map<ResourceLocation, Long> FAILED = new HashMap<>();
    private static int serial;
    /** Set by markDirty; the cache rebuilds lazily on the render thread. */
    private static volatile boolean dirty;

    private Masks() {
    }

    /** Drop every derived layer so it rebuilds at the new values. */
    public static void markDirty() {
        dirty = true;
    }

    /**
     * The mask set for this skin texture, or {@code null} if the pixels are not available.
     * Render-thread only (it uploads textures).
     */
    public static Entry get(ResourceLocation skin) {
        // Only the render thread clears. markDirty just sets the volatile flag. Clearing also
        // empties FAILED, so failed skins are retried.
        if (dirty) {
            dirty = false;
            clear();
        }
        Entry e = CACHE.get(skin);
        if (e != null) return e;
        // retry a failed skin only after 100 ticks of the tracker clock
        Long failedAt = FAILED.get(skin);
        // For 100 ticks after a failure, get() returns null without touching the texture.
        if (failedAt != null && Tracker.now() - failedAt < 100) return null;

        e = load(skin);
        if (e == null) {
            FAILED.put(skin, Tracker.now());
            return null;
        }
        FAILED.remove(skin);
        CACHE.put(skin, e);
        // The evicted entry's uploaded layers are released along with it.
        if (CACHE.size() > MAX_SKINS) {
            var it = CACHE.entrySet().iterator();
            var eldest = it.next();
            it.remove();
            eldest.getValue().release(Minecraft.getInstance().getTextureManager());
        }
        return e;
    }

    private static Entry load(ResourceLocation skin) {
        try {
            AbstractTexture tex = Minecraft.getInstance().getTextureManager().getTexture(skin);
            int id = tex.getId();
            // An id of 0 or below means no texture has been created yet.
            if (id <= 0) return null;
            // The size queries and the download below both read whichever texture is bound.
            RenderSystem.bindTexture(id);
            int w = GlStateManager._getTexLevelParameter(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
            int h = GlStateManager._getTexLevelParameter(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
            // Rejects empty textures and anything over 1024 px per side, such as a 2048 HD skin.
            if (w <= 0 || h <= 0 || w > MAX_SIDE || h > MAX_SIDE) return null;

            int[] px = new int[w * h];
            // try-with-resources frees the image's native memory once the pixels are copied out.
            try (NativeImage img = new NativeImage(w, h, false)) {
                img.downloadTexture(0, false);
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        px[y * w + x] = img.getPixelRGBA(x, y);
                    }
                }
            }
            // The seed comes from the location string, so a rebuilt mask for the same skin gets
            // the same seed.
            return new Entry(new Mask(px, w, h, skin.toString().hashCode()), serial++);
        } catch (RuntimeException ex) {
            Smouldered.LOG.debug("could not read skin {}", skin, ex);
            return null;
        }
    }

    public static void clear() {
        // Releases every uploaded layer before dropping the entries, so no registered texture is
        // left orphaned.
        TextureManager tm = Minecraft.getInstance().getTextureManager();
        for (Entry e : CACHE.values()) {
            e.release(tm);
        }
        CACHE.clear();
        FAILED.clear();
    }
}
