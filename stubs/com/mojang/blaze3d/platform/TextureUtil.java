// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.TextureUtil: only the members this mod calls.
package com.mojang.blaze3d.platform;

public class TextureUtil {
    // prepareImage: binds the texture and gives it storage of that size, with no pixels yet
    public static void prepareImage(int id, int width, int height) {
        GlStateManager._bindTexture(id);
        GlStateManager.allocate(id, width, height);
    }
}
