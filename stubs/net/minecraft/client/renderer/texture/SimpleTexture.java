// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.SimpleTexture: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation f_118129_;

    public SimpleTexture(ResourceLocation location) {
        this.f_118129_ = location;
    }

    // load: reads the PNG from the resource manager and uploads it; a missing resource throws FileNotFoundException
    @Override
    public void m_6704_(ResourceManager resourceManager) throws IOException {
        // Ignores mcmeta blur and clamp, which Minecraft applies.
        try (InputStream stream = resourceManager.m_215593_(f_118129_).m_215507_();
             NativeImage image = NativeImage.m_85058_(stream)) {
            upload(image);
        }
    }

    protected void upload(NativeImage image) {
        TextureUtil.prepareImage(m_117963_(), image.m_84982_(), image.m_85084_());
        image.m_85040_(0, 0, 0, false);
    }
}
