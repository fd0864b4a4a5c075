// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.DynamicTexture: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import javax.annotation.Nullable;

import net.minecraft.server.packs.resources.ResourceManager;

public class DynamicTexture extends AbstractTexture {
    @Nullable
    private NativeImage pixels;

    // Makes the texture's storage and uploads now on the render thread, else queues both as a render call.
    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
        if (RenderSystem.isOnRenderThread()) {
            prepare();
        } else {
            RenderSystem.recordRenderCall(this::prepare);
        }
    }

    private void prepare() {
        TextureUtil.prepareImage(m_117963_(), pixels.m_84982_(), pixels.m_85084_());
        m_117985_();
    }

    public DynamicTexture(int width, int height, boolean useCalloc) {
        // Also uploads here; Minecraft only prepares storage, on the game thread.
        this(new NativeImage(width, height, useCalloc));
    }

    @Override
    public void m_6704_(ResourceManager resourceManager) {
    }

    // upload
    public void m_117985_() {
        if (pixels != null) {
            m_117966_();
            pixels.m_85040_(0, 0, 0, false);
        }
    }

    // getPixels
    @Nullable
    public NativeImage m_117991_() {
        return pixels;
    }

    @Override
    public void close() {
        if (pixels != null) {
            pixels.close();
            m_117964_();
            pixels = null;
        }
    }
}
