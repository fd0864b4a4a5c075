// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

public class TextureManager implements AutoCloseable {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final Map<ResourceLocation, AbstractTexture> byPath = new ConcurrentHashMap<>();
    private final Map<String, Integer> prefixRegister = new HashMap<>();
    private final ResourceManager resourceManager;

    public TextureManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    // bindForSetup
    public void m_174784_(ResourceLocation location) {
        // Minecraft defers the bind to the render thread when it is called off that thread; this
        // stub binds at once on any thread.
        m_118506_(location).m_117966_();
    }

    // register(location, texture): loads it; a texture that fails to load with an IOException is replaced by the missing texture
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        texture = loadTexture(location, texture);
        AbstractTexture old = byPath.put(location, texture);
        // Minecraft also puts a new texture that is tickable on its tick list; this stub keeps no
        // tick list.
        if (old != null && old != texture && old != MissingTextureAtlasSprite.m_118080_()) {
            old.m_117964_();
            old.close();
        }
    }

    private AbstractTexture loadTexture(ResourceLocation location, AbstractTexture texture) {
        try {
            texture.m_6704_(resourceManager);
            return texture;
        } catch (IOException e) {
            if (!location.equals(MissingTextureAtlasSprite.m_118071_())) {
                LOGGER.warn("Failed to load texture: {}", location, e);
            }
            return MissingTextureAtlasSprite.m_118080_();
        } catch (Throwable t) {
            // Minecraft raises a crash-report exception here; this stub wraps the failure in a
            // plain RuntimeException.
            throw new RuntimeException("Registering texture " + location, t);
        }
    }

    // register(prefix, texture) -> dynamic/<prefix>_<n>, n counting from 1 per prefix
    public ResourceLocation m_118490_(String prefix, DynamicTexture texture) {
        int count;
        synchronized (prefixRegister) {
            count = prefixRegister.merge(prefix, 1, Integer::sum);
        }
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", prefix, count));
        m_118495_(location, texture);
        return location;
    }

    // getTexture(location): the registered texture, else a SimpleTexture registered for it
    public AbstractTexture m_118506_(ResourceLocation location) {
        AbstractTexture texture = byPath.get(location);
        if (texture == null) {
            texture = new SimpleTexture(location);
            m_118495_(location, texture);
        }
        return texture;
    }

    // getTexture(location, fallback)
    public AbstractTexture m_174786_(ResourceLocation location, AbstractTexture fallback) {
        return byPath.getOrDefault(location, fallback);
    }

    // release
    public void m_118513_(ResourceLocation location) {
        AbstractTexture texture = byPath.remove(location);
        if (texture != null && texture != MissingTextureAtlasSprite.m_118080_()) {
            texture.m_117964_();
            texture.close();
        }
    }

    @Override
    public void close() {
        byPath.values().forEach(AbstractTexture::close);
        byPath.clear();
    }
}
