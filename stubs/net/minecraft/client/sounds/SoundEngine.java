// Stand-in for Minecraft 1.20.1's net.minecraft.client.sounds.SoundEngine: only the members this mod calls.
// No audio: a sound is offered to Forge's PlaySoundEvent first, and what is left to play is added to PLAYED.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundEngine {
    // Plain stand-in record (not in Minecraft): every sound that played, in order. Tests read and clear it.
    public static final List<SoundInstance> PLAYED = Collections.synchronizedList(new ArrayList<>());

    // play
    public void m_120312_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(this, sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance result = event.getSound();
        if (result != null) {
            PLAYED.add(result);
        }
    }
}
