// Stand-in for Forge's net.minecraftforge.client.event.sound.PlaySoundEvent: a sound about to play, which listeners may replace or silence.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraftforge.eventbus.api.Event;

import org.jetbrains.annotations.Nullable;

public class PlaySoundEvent extends Event {

    private final String name;
    @Nullable
    private SoundInstance sound;

    public PlaySoundEvent(SoundEngine engine, SoundInstance sound) {
        this.sound = sound;
        this.name = sound.m_7904_().m_135815_();
    }

    /** The path of the sound's location, e.g. "entity.wither.spawn". */
    public String getName() {
        return name;
    }

    /** The sound that will play, or null when it is silenced. */
    @Nullable
    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(@Nullable SoundInstance newSound) {
        this.sound = newSound;
    }
}
