// Stand-in for Minecraft's ServerAddress: plain members the demo calls, nothing simulated.
package net.minecraft.client.multiplayer.resolver;

public class ServerAddress {
    public static ServerAddress parseString(String address) {
        return new ServerAddress();
    }
}
