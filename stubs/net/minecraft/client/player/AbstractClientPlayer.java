// Stand-in for Minecraft's AbstractClientPlayer: a player seen on the client, with its skin.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private final PlayerSkin skin;

    protected AbstractClientPlayer(ClientLevel level, PlayerSkin skin) {
        super(level);
        this.skin = skin;
    }

    public PlayerSkin getSkin() {
        return skin;
    }
}
