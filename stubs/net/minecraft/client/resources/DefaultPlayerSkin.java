// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.DefaultPlayerSkin: only the members this mod calls.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    private static final ResourceLocation[] SKINS = new ResourceLocation[NAMES.length * 2];
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/player/wide/steve.png");

    static {
        for (int i = 0; i < NAMES.length; i++) {
            SKINS[i] = new ResourceLocation("textures/entity/player/slim/" + NAMES[i] + ".png");
            SKINS[NAMES.length + i] = new ResourceLocation("textures/entity/player/wide/" + NAMES[i] + ".png");
        }
    }

    // getDefaultSkin
    public static ResourceLocation m_118626_() {
        return STEVE;
    }

    // getDefaultSkin(UUID): one of the default skins, chosen by the UUID's hash
    public static ResourceLocation m_118627_(UUID uuid) {
        return SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)];
    }
}
