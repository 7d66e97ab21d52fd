// Stand-in for GeckoLib's GeoRenderer: draws a baked model and can draw it again in another render type.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    ResourceLocation getTextureLocation(T animatable);

    /** Draws the model's bones into the buffer with the given light, overlay and colour. */
    default void reRender(BakedGeoModel model, PoseStack pose, MultiBufferSource buffers, T animatable,
            RenderType renderType, VertexConsumer buffer, float partialTick, int light, int overlay, int colour) {
        for (String bone : model.bones()) {
            buffer.addVertex(0F, 0F, 0F, colour, 0F, 0F, overlay, light, 0F, 1F, 0F);
        }
    }
}
