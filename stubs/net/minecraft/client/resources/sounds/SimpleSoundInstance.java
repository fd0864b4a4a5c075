// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SimpleSoundInstance: only the members this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final float volume;
    private final float pitch;

    /**
     * Minecraft's instance also carries source, position, attenuation and looping; this stub keeps
     * only three values.
     */
    public SimpleSoundInstance(ResourceLocation location, float volume, float pitch) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public ResourceLocation m_7904_() {
        return location;
    }

    @Override
    public float m_7769_() {
        return volume;
    }

    @Override
    public float m_7783_() {
        return pitch;
    }

    @Override
    public String toString() {
        return "SimpleSoundInstance[" + location + ", volume=" + volume + ", pitch=" + pitch + "]";
    }
}
