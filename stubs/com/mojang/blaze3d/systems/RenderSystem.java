// Stand-in for Minecraft's RenderSystem: binds a texture in the stand-in texture store.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void bindTexture(int id) {
        GlStateManager._bindTexture(id);
    }
}
