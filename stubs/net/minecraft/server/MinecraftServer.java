// Stand-in for Minecraft's server: nothing is simulated; the demo's calls reach plain members.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public abstract class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    /**
     * Runs the task at once on the calling thread, unlike the game, which queues a task from
     * another thread for the server thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension.equals(overworld.dimension()) ? overworld : null;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }
}
