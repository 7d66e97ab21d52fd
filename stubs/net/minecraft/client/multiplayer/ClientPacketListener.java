// Stand-in for Minecraft's ClientPacketListener: plain members the demo calls, nothing simulated.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void sendCommand(String command) {
    }
}
