// Stand-in for Minecraft's AbstractTexture: a texture with a lazily made id in the stand-in store.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.GlStateManager;

public abstract class AbstractTexture implements AutoCloseable {
    protected int id = -1;

    public int getId() {
        if (id == -1) {
            id = GlStateManager._genTexture();
        }
        return id;
    }

    public void releaseId() {
        if (id != -1) {
            GlStateManager._deleteTexture(id);
            id = -1;
        }
    }

    /** Frees the texture's id. */
    @Override
    public void close() {
        releaseId();
    }
}
