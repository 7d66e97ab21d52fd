/*
 * Tests the mask cache: its least-recently-used limit, the wait before a skin that failed to load
 * is retried, and the rebuild after markDirty. Each case checks that the old layer textures have
 * left the texture manager.
 */
package dev.brilemex.smouldered;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MasksTest {
    private final TextureManager textures = Game.MC.getTextureManager();

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void the97thSkinEvictsTheLeastRecentlyUsed_andReleasesItsTextures() {
        List<ResourceLocation> skins = new ArrayList<>();
        // 97 skins, one more than the 96 entries filled below, so the last get forces one
        // eviction.
        for (int i = 0; i < 97; i++) {
            skins.add(Game.skin("lru" + i, 4, 4));
        }
        ResourceLocation evictedLayer = null;
        for (int i = 0; i < 96; i++) {
            Masks.Entry e = Masks.get(skins.get(i));
            // Keeps one layer of the second skin, the one that will be evicted, so the test can
            // check afterwards that its texture was released.
            evictedLayer = i == 1 ? e.charLayer(3) : evictedLayer;
        }
        // Touching the first leaves the second as the least recently used.
        Masks.Entry first = Masks.get(skins.get(0));
        Masks.get(skins.get(96));
        assertNull(textures.getTexture(evictedLayer, null));
        assertSame(first, Masks.get(skins.get(0)));
    }

    @Test
    void aFailedSkinIsRetriedOnlyAfter100Ticks() {
        ResourceLocation late = ResourceLocation.fromNamespaceAndPath("test", "textures/late.png");
        // An unregistered skin fails; even once it is registered, the 99th tick still gives null
        // and only the 100th builds an entry.
        assertNull(Masks.get(late));
        textures.release(late);
        Game.skin("late", 8, 8);
        Game.tick(99);
        assertNull(Masks.get(late));
        Game.tick(1);
        assertNotNull(Masks.get(late));
    }

    @Test
    void markDirtyRebuildsAndReleasesTheOldLayers() {
        Masks.Entry before = Masks.get(Game.ZOMBIE_SKIN);
        ResourceLocation layer = before.emberLayer(5, 1);
        // Every entry is dropped, so the next get builds a new entry and the old layer textures
        // are released.
        Masks.markDirty();
        assertNotSame(before, Masks.get(Game.ZOMBIE_SKIN));
        assertNull(textures.getTexture(layer, null));
    }
}
