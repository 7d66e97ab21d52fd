// Stand-in for Minecraft's ServerData: plain members the demo calls, nothing simulated.
package net.minecraft.client.multiplayer;

public class ServerData {
    public enum Type {
        OTHER
    }

    public ServerData(String name, String ip, Type type) {
    }
}
