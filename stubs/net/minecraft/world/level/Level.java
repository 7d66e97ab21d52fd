// Stand-in for Minecraft's Level: the entities in it, found by id or by box, and its rain.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private float rainLevel;
    private final ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.withDefaultNamespace("overworld"));
    private final RegistryAccess registryAccess = new RegistryAccess();

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    /** Every entity of the class whose box meets the given box. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box)) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public void removeEntity(Entity e) {
        entities.remove(e.getId(), e);
    }

    /**
     * This stub ignores partialTick, where the game interpolates from the previous tick's rain
     * level.
     */
    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    public void setRainLevel(float rainLevel) {
        this.rainLevel = rainLevel;
    }

    public boolean isRaining() {
        return rainLevel > 0.2F;
    }

    /** Open sky is not modelled: rain falls everywhere while it rains. */
    public boolean isRainingAt(BlockPos pos) {
        return isRaining();
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /**
     * This stub always returns 0, where the game reads the chunk's heightmap at that column.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return 0;
    }
}
