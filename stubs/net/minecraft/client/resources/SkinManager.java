// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.SkinManager: only the members this mod calls.
package net.minecraft.client.resources;

import com.google.common.hash.Hashing;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.io.File;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.HttpTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    private final TextureManager textureManager;
    private final File skinsDirectory;

    /**
     * Minecraft's constructor also takes the session service; this stub takes only the texture
     * manager and the skins folder.
     */
    public SkinManager(TextureManager textureManager, File skinsDirectory) {
        this.textureManager = textureManager;
        this.skinsDirectory = skinsDirectory;
    }

    // registerTexture(texture, type, callback) -> the location (skins|capes|elytra)/<sha1 of the hash>.
    // A texture already registered calls back at once; else an HttpTexture is registered and calls back once its image is in.
    public ResourceLocation m_118828_(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type, @Nullable SkinTextureCallback callback) {
        String hash = Hashing.sha1().hashUnencodedChars(texture.getHash()).toString();
        String folder = switch (type) {
            case SKIN -> "skins/";
            case CAPE -> "capes/";
            case ELYTRA -> "elytra/";
        };
        ResourceLocation location = new ResourceLocation(folder + hash);
        Runnable onAvailable = () -> {
            if (callback != null) {
                callback.m_118856_(type, location, texture);
            }
        };
        AbstractTexture existing = textureManager.m_174786_(location, MissingTextureAtlasSprite.m_118080_());
        if (existing != MissingTextureAtlasSprite.m_118080_()) {
            onAvailable.run();
        } else {
            File file = new File(new File(skinsDirectory, hash.length() > 2 ? hash.substring(0, 2) : "xx"), hash);
            textureManager.m_118495_(location, new HttpTexture(file, texture.getUrl(), DefaultPlayerSkin.m_118626_(),
                    type == MinecraftProfileTexture.Type.SKIN, onAvailable));
        }
        return location;
    }

    public interface SkinTextureCallback {
        // onSkinTextureAvailable
        void m_118856_(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
    }
}
