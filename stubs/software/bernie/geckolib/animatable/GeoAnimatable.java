// Stand-in for GeckoLib's GeoAnimatable: marks something GeckoLib animates.
package software.bernie.geckolib.animatable;

public interface GeoAnimatable {
}
