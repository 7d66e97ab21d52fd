// Stand-in for Minecraft's NativeImage: ABGR pixels held in a Java array.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    public void copyFrom(NativeImage other) {
        System.arraycopy(other.pixels, 0, pixels, 0, Math.min(pixels.length, other.pixels.length));
    }

    /** Reads the bound texture's pixels into this image; opaque forces every alpha to 255. */
    public void downloadTexture(int level, boolean opaque) {
        NativeImage src = GlStateManager.boundImage();
        if (src == null) {
            throw new IllegalStateException("no texture bound");
        }
        copyFrom(src);
        if (opaque) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] |= 0xFF000000;
            }
        }
    }

    /** Uploads this image to the bound texture. */
    public void upload(int level, int x, int y, boolean close) {
        GlStateManager.upload(this);
    }

    @Override
    public void close() {
    }
}
