// Stand-in for Minecraft's ReloadableResourceManager: holds the listeners a reload runs.
package net.minecraft.server.packs.resources;

import java.util.ArrayList;
import java.util.List;

public class ReloadableResourceManager implements ResourceManager {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void registerReloadListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /** Stand-in: the listeners, in the order they were registered. */
    public List<PreparableReloadListener> listeners() {
        return listeners;
    }
}
