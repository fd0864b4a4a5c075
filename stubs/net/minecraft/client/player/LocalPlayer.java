// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: only the members this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    // connection
    public final ClientPacketListener f_108617_;

    // Plain stand-in constructor (Minecraft's takes the client level, stats and recipe book).
    public LocalPlayer(Level level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    // playSound: heard only by this client, through the sound manager
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), volume, pitch));
    }
}
