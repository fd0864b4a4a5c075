// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.MissingTextureAtlasSprite: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public final class MissingTextureAtlasSprite {
    private static final ResourceLocation MISSING_TEXTURE_LOCATION = new ResourceLocation("missingno");
    @Nullable
    private static DynamicTexture missingTexture;

    // getLocation
    public static ResourceLocation m_118071_() {
        return MISSING_TEXTURE_LOCATION;
    }

    // getTexture: one 16x16 black and magenta checker texture, registered under "missingno" when first asked for
    public static synchronized DynamicTexture m_118080_() {
        if (missingTexture == null) {
            NativeImage image = new NativeImage(16, 16, false);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    boolean magenta = (x < 8) != (y < 8);
                    image.m_84988_(x, y, magenta ? 0xFFF800F8 : 0xFF000000);
                }
            }
            missingTexture = new DynamicTexture(image);
            Minecraft.m_91087_().m_91097_().m_118495_(MISSING_TEXTURE_LOCATION, missingTexture);
        }
        return missingTexture;
    }
}
