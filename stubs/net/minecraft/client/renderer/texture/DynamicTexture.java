// Stand-in for Minecraft's DynamicTexture: an image uploaded to its own texture id on creation.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
        RenderSystem.bindTexture(getId());
        pixels.upload(0, 0, 0, false);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    @Override
    public void close() {
        pixels.close();
        super.close();
    }
}
