// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SoundInstance: only the members this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    // getLocation
    ResourceLocation m_7904_();

    // getVolume
    float m_7769_();

    // getPitch
    float m_7783_();
}
