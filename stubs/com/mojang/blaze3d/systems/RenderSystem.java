// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: only the members this mod calls.
// No OpenGL: render state is kept in fields that draw records read; recordRenderCall queues, replayQueue runs the queue.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;
import com.mojang.blaze3d.platform.GlStateManager;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final Queue<RenderCall> RECORDING_QUEUE = new ConcurrentLinkedQueue<>();
    private static final int[] shaderTextures = new int[12];
    private static final ResourceLocation[] shaderTextureLocations = new ResourceLocation[12];
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    @Nullable
    private static volatile Thread renderThread;
    @Nullable
    private static ShaderInstance shader;

    // True on the render thread; before any thread is made the render thread, every thread counts as it.
    public static boolean isOnRenderThread() {
        Thread thread = renderThread;
        return thread == null || Thread.currentThread() == thread;
    }

    public static void recordRenderCall(RenderCall call) {
        RECORDING_QUEUE.add(call);
    }

    // Runs the queued calls (and any they queue) until the queue is empty; the launcher calls it each frame.
    public static void replayQueue() {
        RenderCall call;
        while ((call = RECORDING_QUEUE.poll()) != null) {
            call.execute();
        }
    }

    public static void setShaderTexture(int slot, ResourceLocation location) {
        AbstractTexture texture = Minecraft.m_91087_().m_91097_().m_118506_(location);
        shaderTextures[slot] = texture.m_117963_();
        shaderTextureLocations[slot] = location;
    }

    public static void setShaderTexture(int slot, int textureId) {
        shaderTextures[slot] = textureId;
        shaderTextureLocations[slot] = null;
    }

    public static int getShaderTexture(int slot) {
        return shaderTextures[slot];
    }

    // Plain stand-in member (not in Minecraft): the location last set in a slot (null when set by id).
    @Nullable
    public static ResourceLocation getShaderTextureLocation(int slot) {
        return shaderTextureLocations[slot];
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    @Nullable
    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static void enableBlend() {
        GlStateManager._enableBlend();
    }

    public static void disableBlend() {
        GlStateManager._disableBlend();
    }

    public static void blendFunc(int src, int dst) {
        GlStateManager._blendFunc(src, dst);
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        GlStateManager._blendFunc(src.value, dst.value);
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcRgb, GlStateManager.DestFactor dstRgb,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        GlStateManager._blendFuncSeparate(srcRgb.value, dstRgb.value, srcAlpha.value, dstAlpha.value);
    }

    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        GlStateManager._blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    public static void enableDepthTest() {
        GlStateManager._enableDepthTest();
    }

    public static void disableDepthTest() {
        GlStateManager._disableDepthTest();
    }

    public static void bindTexture(int id) {
        GlStateManager._bindTexture(id);
    }
}
