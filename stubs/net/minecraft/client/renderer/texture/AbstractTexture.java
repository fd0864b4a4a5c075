// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.AbstractTexture: only the members this mod calls.
// An id is handed out on first getId (as OpenGL would make a texture name); nothing touches OpenGL.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.GlStateManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture implements AutoCloseable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    protected int f_117950_ = -1;

    // getId
    public int m_117963_() {
        if (f_117950_ == -1) {
            f_117950_ = NEXT_ID.getAndIncrement();
        }
        return f_117950_;
    }

    // releaseId
    public void m_117964_() {
        if (f_117950_ != -1) {
            GlStateManager._deleteTexture(f_117950_);
            f_117950_ = -1;
        }
    }

    // load
    public abstract void m_6704_(ResourceManager resourceManager) throws IOException;

    // bind
    public void m_117966_() {
        GlStateManager._bindTexture(m_117963_());
    }

    @Override
    public void close() {
    }
}
