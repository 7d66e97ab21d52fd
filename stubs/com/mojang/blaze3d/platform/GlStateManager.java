// Stand-in for Minecraft's GlStateManager: a plain texture store in place of the GPU, read and written by id.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public final class GlStateManager {
    private static final Map<Integer, NativeImage> TEXTURES = new HashMap<>();
    private static int nextId = 1;
    static int bound;

    private GlStateManager() {
    }

    /** A new texture name, as glGenTextures gives. */
    public static int _genTexture() {
        return nextId++;
    }

    public static void _bindTexture(int id) {
        bound = id;
    }

    public static void _deleteTexture(int id) {
        TEXTURES.remove(id);
    }

    /** Width or height of the bound texture's level 0; 0 when nothing was uploaded to it. */
    public static int _getTexLevelParameter(int target, int level, int pname) {
        NativeImage img = TEXTURES.get(bound);
        if (img == null || target != GL11.GL_TEXTURE_2D || level != 0) {
            return 0;
        }
        return pname == GL11.GL_TEXTURE_WIDTH ? img.getWidth() : pname == GL11.GL_TEXTURE_HEIGHT ? img.getHeight() : 0;
    }

    /** Copies the image into the bound texture. */
    static void upload(NativeImage img) {
        NativeImage copy = new NativeImage(img.getWidth(), img.getHeight(), false);
        copy.copyFrom(img);
        TEXTURES.put(bound, copy);
    }

    static NativeImage boundImage() {
        return TEXTURES.get(bound);
    }
}
