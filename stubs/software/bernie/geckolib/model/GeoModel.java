// Stand-in for GeckoLib's GeoModel: where an animatable's model and texture come from.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract BakedGeoModel getBakedModel(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);
}
