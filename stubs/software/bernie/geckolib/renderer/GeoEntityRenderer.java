// Stand-in for GeckoLib's GeoEntityRenderer: draws the entity's baked model, then each GeckoLib layer.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        BakedGeoModel baked = model.getBakedModel(entity);
        RenderType rt = RenderType.entityCutoutNoCull(getTextureLocation(entity));
        VertexConsumer buffer = buffers.getBuffer(rt);
        // This stub draws one vertex per bone at the origin, with no pose or animation applied,
        // unlike GeckoLib's full render pipeline.
        reRender(baked, pose, buffers, entity, rt, buffer, partialTick, light, OverlayTexture.NO_OVERLAY, -1);
        for (GeoRenderLayer<T> layer : renderLayers) {
            layer.render(pose, entity, baked, rt, buffers, buffer, partialTick, light, OverlayTexture.NO_OVERLAY);
        }
    }
}
