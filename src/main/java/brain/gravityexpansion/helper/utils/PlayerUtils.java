/*
 * Resolves between player UUIDs and names on the client. Both methods pick one of two sources from
 * GravityExpansion.isPermission: when it is false they scan the PlayerInfo entries reached through
 * the Minecraft instance, otherwise they query PermissionsApi's client-side player data. A null
 * argument or no match yields empty.
 */
package brain.gravityexpansion.helper.utils;

import brain.gravityexpansion.GravityExpansion;
import brain.gravitypermission.api.PermissionsApi;
import brain.gravitypermission.data.PlayerData;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;

public class PlayerUtils
{
    public static Optional<String> getUsername(@Nullable UUID uuid)
    {
        if (uuid == null) return Optional.empty();
        if (!GravityExpansion.isPermission)
        {
            for (PlayerInfo info : Minecraft.m_91087_().f_91074_.f_108617_.m_105142_())
            {
                // UUIDs compare exactly and the first matching entry wins.
                if (info.m_105312_().getId().equals(uuid)) return Optional.ofNullable(info.m_105312_().getName());
            }
            return Optional.empty();
        }
        else
        {
            PlayerData playerData = PermissionsApi.getClientPlayerData(uuid);
            if (playerData != null) return Optional.ofNullable(playerData.getName());
            return Optional.empty();
        }
    }

    public static Optional<UUID> getUUID(@Nullable String username)
    {
        if (username == null) return Optional.empty();
        if (!GravityExpansion.isPermission)
        {
            for (PlayerInfo info : Minecraft.m_91087_().f_91074_.f_108617_.m_105142_())
            {
                // Names compare case-insensitively, and username is the receiver, so a null entry
                // name compares as unequal instead of throwing.
                if (username.equalsIgnoreCase(info.m_105312_().getName())) return Optional.ofNullable(info.m_105312_().getId());
            }
            return Optional.empty();
        }
        else
        {
            PlayerData playerData = PermissionsApi.getClientPlayerData(username);
            if (playerData != null) return Optional.ofNullable(playerData.getUUID());
            return Optional.empty();
        }
    }
}
