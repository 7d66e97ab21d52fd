// Stand-in for Minecraft's EntityModel: a model for one kind of entity.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
}
