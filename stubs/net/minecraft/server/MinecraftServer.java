// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: a running server holding its players.
// Not called by the mod itself; tests and the network stand-ins start, fill and stop it.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {

    private final List<ServerPlayer> players = new ArrayList<>();
    private boolean running;

    /** Starts the server: it becomes ServerLifecycleHooks.getCurrentServer(). */
    public void start() {
        running = true;
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    /** Stops the server and lets its players go. */
    public void stop() {
        running = false;
        synchronized (players) {
            players.clear();
        }
        ServerLifecycleHooks.handleServerStopped(this);
    }

    public void addPlayer(ServerPlayer player) {
        synchronized (players) {
            if (!players.contains(player)) {
                players.add(player);
            }
        }
    }

    public void removePlayer(ServerPlayer player) {
        synchronized (players) {
            players.remove(player);
        }
    }

    public List<ServerPlayer> getPlayers() {
        synchronized (players) {
            return new ArrayList<>(players);
        }
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : getPlayers()) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    @Nullable
    public ServerPlayer getPlayer(Connection connection) {
        for (ServerPlayer player : getPlayers()) {
            if (player.f_8906_.f_9742_ == connection) {
                return player;
            }
        }
        return null;
    }
}
