// Stand-in for Minecraft's IntegratedServer: plain members the demo calls, nothing simulated.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
}
