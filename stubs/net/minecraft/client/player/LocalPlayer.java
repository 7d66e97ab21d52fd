// Stand-in for Minecraft's LocalPlayer: the player this client plays.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.PlayerSkin;

public class LocalPlayer extends AbstractClientPlayer {
    /**
     * A no-op stub, not the game's connection.
     */
    public final ClientPacketListener connection = new ClientPacketListener();

    public LocalPlayer(ClientLevel level, PlayerSkin skin) {
        super(level, skin);
    }
}
