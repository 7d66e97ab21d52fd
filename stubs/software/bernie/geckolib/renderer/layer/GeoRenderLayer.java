// Stand-in for GeckoLib's GeoRenderLayer: an extra pass drawn after a GeckoLib model.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * Unlike GeckoLib's layer, this stub lacks getGeoModel, preRender and renderForBone.
 */
public abstract class GeoRenderLayer<T extends GeoAnimatable> {
    protected final GeoRenderer<T> renderer;

    public GeoRenderLayer(GeoRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public GeoRenderer<T> getRenderer() {
        return renderer;
    }

    protected ResourceLocation getTextureResource(T animatable) {
        return renderer.getTextureLocation(animatable);
    }

    public void render(PoseStack pose, T animatable, BakedGeoModel model, RenderType renderType,
            MultiBufferSource buffers, VertexConsumer buffer, float partialTick, int light, int overlay) {
    }
}
