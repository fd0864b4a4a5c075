// Stand-in for Minecraft 1.20.1's net.minecraft.client.sounds.SoundManager: only the members this mod calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final SoundEngine soundEngine = new SoundEngine();

    // play
    public void m_120367_(SoundInstance sound) {
        soundEngine.m_120312_(sound);
    }
}
