// Stand-in for Minecraft's PreparableReloadListener: something run on every resource reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
