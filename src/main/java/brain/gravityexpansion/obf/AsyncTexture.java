/*
 * Lets a SimpleTexture load without blocking: the id getter answers INVALID_ID until the render
 * call queued by m_6704_ has run, so 0 means the image is not ready yet. If reading fails, the
 * stack trace is printed and the id stays 0 for good.
 */
package brain.gravityexpansion.obf;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class AsyncTexture extends SimpleTexture {
    // Texture id answered until the image is read and uploaded
    public static final int INVALID_ID = 0;

    /**
     * volatile because it is written on the render thread and read from whichever thread asks for
     * the id.
     */
    private volatile boolean uploaded;

    public AsyncTexture(ResourceLocation location) {
        super(location);
    }

    // Reads the image off the render thread, then uploads it with a render call
    @Override
    public void m_6704_(ResourceManager resourceManager) {
        CompletableFuture.supplyAsync(() -> {
            try (InputStream stream = resourceManager.m_215593_(f_118129_).m_215507_()) {
                return NativeImage.m_85058_(stream);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).thenAccept(image -> RenderSystem.recordRenderCall(() -> {
            // Set before the next line because m_117963_() there must return the superclass id,
            // not INVALID_ID.
            uploaded = true;
            TextureUtil.prepareImage(m_117963_(), image.m_84982_(), image.m_85084_());
            image.m_85040_(0, 0, 0, false);
            image.close();
        })).exceptionally(throwable -> {
            throwable.printStackTrace();
            return null;
        });
    }

    @Override
    public int m_117963_() {
        return uploaded ? super.m_117963_() : INVALID_ID;
    }
}
