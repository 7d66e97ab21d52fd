// Stand-in for Minecraft's Registry: ids to values and back.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();
    private final T defaultValue;

    /** @param defaultValue what get() returns for an unknown id, as a defaulted registry does */
    public Registry(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, defaultValue);
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return new Holder.Reference<>(key, get(key.location()));
    }
}
