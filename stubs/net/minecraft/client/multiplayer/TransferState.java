// Stand-in for Minecraft's TransferState: plain members the demo calls, nothing simulated.
package net.minecraft.client.multiplayer;

public class TransferState {
}
