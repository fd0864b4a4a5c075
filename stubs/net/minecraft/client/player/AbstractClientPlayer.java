// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.AbstractClientPlayer: only the members this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    private final GameProfile profile;

    public AbstractClientPlayer(Level level, GameProfile profile) {
        // Minecraft places a new client player at the level's shared spawn position and angle;
        // this stub always uses the origin and 0.
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        this.profile = profile;
    }

    // getPlayerInfo: this player's entry in the client's online list
    @Nullable
    protected PlayerInfo m_108558_() {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        return connection == null ? null : connection.m_104949_(profile.getId());
    }

    // getSkinTextureLocation
    public ResourceLocation m_108560_() {
        PlayerInfo info = m_108558_();
        return info == null ? DefaultPlayerSkin.m_118627_(profile.getId()) : info.m_105337_();
    }
}
