// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.GlStateManager: only the members this mod calls.
// No OpenGL: the state is kept in fields, each texture's storage size is remembered, and an upload outside it is an error.
package com.mojang.blaze3d.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike Minecraft's, these calls make no render-thread assertion, so any thread can call them
 * here.
 */
public class GlStateManager {
    private static boolean blend;
    private static boolean depthTest;
    private static int srcRgb = 1, dstRgb = 0, srcAlpha = 1, dstAlpha = 0;
    private static int boundTexture;
    private static int error;
    private static final Map<Integer, int[]> TEXTURE_SIZES = new ConcurrentHashMap<>();

    public static void _enableBlend() {
        blend = true;
    }

    public static void _disableBlend() {
        blend = false;
    }

    public static void _blendFunc(int src, int dst) {
        _blendFuncSeparate(src, dst, src, dst);
    }

    public static void _blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        GlStateManager.srcRgb = srcRgb;
        GlStateManager.dstRgb = dstRgb;
        GlStateManager.srcAlpha = srcAlpha;
        GlStateManager.dstAlpha = dstAlpha;
    }

    public static void _enableDepthTest() {
        depthTest = true;
    }

    public static void _disableDepthTest() {
        depthTest = false;
    }

    public static void _bindTexture(int id) {
        boundTexture = id;
    }

    // _deleteTexture
    public static void _deleteTexture(int id) {
        TEXTURE_SIZES.remove(id);
        if (boundTexture == id) {
            boundTexture = 0;
        }
    }

    // _getError: the first error since the last call (GL_INVALID_VALUE is 0x501), or 0
    public static int _getError() {
        int last = error;
        error = 0;
        return last;
    }

    // Plain stand-in members (not in Minecraft): the state a test or a draw record reads.
    public static void allocate(int textureId, int width, int height) {
        TEXTURE_SIZES.put(textureId, new int[]{width, height});
    }

    // glTexSubImage2D into the bound texture: outside its storage nothing is written and the error is set
    public static void recordSubImage(int x, int y, int width, int height) {
        int[] size = TEXTURE_SIZES.get(boundTexture);
        // Negative offsets or sizes set no error here, though OpenGL reports them as
        // GL_INVALID_VALUE too.
        if ((size == null || x + width > size[0] || y + height > size[1]) && error == 0) {
            error = 0x501;
        }
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static int getBoundTexture() {
        return boundTexture;
    }

    public enum SourceFactor {
        ONE(1),
        SRC_ALPHA(770);

        public final int value;

        SourceFactor(int value) {
            this.value = value;
        }
    }

    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA(771),
        ZERO(0);

        public final int value;

        DestFactor(int value) {
            this.value = value;
        }
    }
}
