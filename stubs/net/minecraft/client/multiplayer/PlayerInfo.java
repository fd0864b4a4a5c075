// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.PlayerInfo: only the members this mod calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) {
        this.profile = profile;
    }

    // getProfile
    public GameProfile m_105312_() {
        return profile;
    }

    // getSkinLocation: the default skin for the profile's id (no skins are fetched for the list)
    public ResourceLocation m_105337_() {
        return DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
