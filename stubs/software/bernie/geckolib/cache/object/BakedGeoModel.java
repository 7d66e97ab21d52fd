// Stand-in for GeckoLib's BakedGeoModel: a loaded model's bones, each drawn as a single vertex.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<String> bones) {
}
