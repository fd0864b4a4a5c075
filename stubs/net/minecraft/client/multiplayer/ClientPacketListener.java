// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientPacketListener: only the members this mod calls.
// The online-player list is filled with addPlayer (the server would send it).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfoMap = Collections.synchronizedMap(new LinkedHashMap<>());
    @Nullable
    private final Connection connection;

    public ClientPacketListener(@Nullable Connection connection) {
        this.connection = connection;
    }

    public ClientPacketListener() {
        this(null);
    }

    // getOnlinePlayers
    public Collection<PlayerInfo> m_105142_() {
        synchronized (playerInfoMap) {
            return java.util.List.copyOf(playerInfoMap.values());
        }
    }

    // getPlayerInfo(UUID)
    @Nullable
    public PlayerInfo m_104949_(UUID id) {
        return playerInfoMap.get(id);
    }

    // Plain stand-in members (not in Minecraft): add or remove an online player, as the server's player-info packets would.
    public PlayerInfo addPlayer(GameProfile profile) {
        PlayerInfo info = new PlayerInfo(profile, false);
        playerInfoMap.put(profile.getId(), info);
        return info;
    }

    public void removePlayer(UUID id) {
        playerInfoMap.remove(id);
    }
}
