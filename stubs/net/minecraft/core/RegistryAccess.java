// Stand-in for Minecraft's RegistryAccess: plain members the demo calls, nothing simulated.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public <E> Registry<E> registryOrThrow(ResourceKey<Registry<E>> key) {
        return new Registry<>(null);
    }
}
