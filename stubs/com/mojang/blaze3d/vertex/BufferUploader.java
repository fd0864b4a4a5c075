// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferUploader: only the members this mod calls.
// Nothing reaches a GPU: each draw is added to DRAWS with the render state it would have used.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class BufferUploader {
    // Plain stand-in record (not in Minecraft): every finished draw, in order. Tests read and clear it.
    public static final List<Draw> DRAWS = Collections.synchronizedList(new ArrayList<>());

    // drawWithShader: drawn with the shader, texture (slot 0) and colour RenderSystem holds now
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        ShaderInstance shader = RenderSystem.getShader();
        record(buffer, null, shader == null ? null : shader.getName(), true);
    }

    // A draw of a RenderType's batch (MultiBufferSource); textured tells whether the type samples a texture.
    public static void record(BufferBuilder.RenderedBuffer buffer, @Nullable String renderType, @Nullable String shader, boolean textured) {
        if (buffer.m_231201_()) {
            return;
        }
        DRAWS.add(new Draw(renderType, shader, buffer.mode(), buffer.format(), buffer.vertices(),
                textured ? RenderSystem.getShaderTexture(0) : -1,
                textured ? RenderSystem.getShaderTextureLocation(0) : null,
                RenderSystem.getShaderColor(), GlStateManager.isBlendEnabled()));
    }

    /**
     * One draw: the render type (null for a direct drawWithShader), shader name, mode, format, vertices,
     * the texture id and location bound in slot 0 (-1 / null when not textured), the shader colour and whether blending was on.
     */
    public record Draw(@Nullable String renderType, @Nullable String shader, VertexFormat.Mode mode, VertexFormat format,
                       List<BufferBuilder.Vertex> vertices, int textureId, @Nullable ResourceLocation texture,
                       float[] shaderColor, boolean blend) {
    }
}
