// Stand-in for Minecraft's EntityRendererProvider: what a renderer is made with.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider {
    /** The shared parts a renderer is built from; empty here. */
    class Context {
    }
}
