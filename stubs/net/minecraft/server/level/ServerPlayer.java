// Stand-in for Minecraft's ServerPlayer: plain members the demo calls, nothing simulated.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /**
     * Always returns true, unlike the game, which returns false when the player already has that
     * mode.
     */
    public boolean setGameMode(GameType gameType) {
        spectator = gameType == GameType.SPECTATOR;
        return true;
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        moveTo(x, y, z, yRot, xRot);
    }
}
