// Stand-in for Minecraft's EntityRenderDispatcher: plain members the demo calls, nothing simulated.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    /** Stand-in state: the renderer of each entity type, as the host gives them. */
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderer<?> getRenderer(Entity entity) {
        return renderers.get(entity.getType());
    }
}
