// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.HttpTexture: only the members this mod calls.
// Loads its fallback first, then the image from the cache file or, if absent, downloads it on a background thread;
// when the image is there it is uploaded on the client thread and onDownloaded runs.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

public class HttpTexture extends SimpleTexture {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Nullable
    private final File file;
    private final String urlString;
    private final boolean processLegacySkin;
    @Nullable
    private final Runnable onDownloaded;
    @Nullable
    private CompletableFuture<?> future;
    private boolean uploaded;

    public HttpTexture(@Nullable File file, String urlString, ResourceLocation fallback, boolean processLegacySkin, @Nullable Runnable onDownloaded) {
        super(fallback);
        this.file = file;
        this.urlString = urlString;
        this.processLegacySkin = processLegacySkin;
        this.onDownloaded = onDownloaded;
    }

    @Override
    public void m_6704_(ResourceManager resourceManager) throws IOException {
        if (!uploaded) {
            try {
                super.m_6704_(resourceManager);
            } catch (IOException e) {
                LOGGER.warn("Failed to load fallback texture {} of {}", f_118129_, urlString);
            }
        }
        if (future != null) {
            return;
        }
        NativeImage cached = null;
        if (file != null && file.isFile()) {
            try (InputStream stream = new FileInputStream(file)) {
                cached = readImage(stream);
            }
        }
        if (cached != null) {
            loaded(cached);
            future = CompletableFuture.completedFuture(null);
            return;
        }
        // Minecraft runs the download on its own background executor; this stub uses the common
        // fork-join pool that runAsync without an executor defaults to.
        future = CompletableFuture.runAsync(this::download);
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.connect();
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            NativeImage image;
            if (file != null) {
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                try (InputStream in = new FileInputStream(file)) {
                    image = readImage(in);
                }
            } else {
                try (InputStream in = connection.getInputStream()) {
                    image = readImage(in);
                }
            }
            if (image != null) {
                NativeImage finalImage = image;
                Minecraft.m_91087_().execute(() -> loaded(finalImage));
            }
        } catch (Exception e) {
            LOGGER.error("Couldn't download http texture {}", urlString, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void loaded(NativeImage image) {
        uploaded = true;
        upload(image);
        image.close();
        if (onDownloaded != null) {
            onDownloaded.run();
        }
    }

    @Nullable
    private NativeImage readImage(InputStream stream) {
        try {
            NativeImage image = NativeImage.m_85058_(stream);
            return processLegacySkin ? processLegacySkin(image) : image;
        } catch (IOException e) {
            LOGGER.warn("Error while loading the skin texture {}", urlString, e);
            return null;
        }
    }

    // A skin must be 64x64 or the older 64x32; an older one is copied into the top half of a 64x64 image.
    @Nullable
    private NativeImage processLegacySkin(NativeImage image) {
        int width = image.m_84982_();
        int height = image.m_85084_();
        if (width != 64 || (height != 32 && height != 64)) {
            image.close();
            LOGGER.warn("Discarding incorrectly sized ({}x{}) skin texture from {}", width, height, urlString);
            return null;
        }
        // For a 64x64 skin, Minecraft still clears alpha in several regions; this stub returns the
        // image untouched.
        if (height == 64) {
            return image;
        }
        // Minecraft also copies the arm and leg areas into the new bottom half and clears alpha in
        // several regions; this stub copies only the top 32 rows.
        NativeImage square = new NativeImage(64, 64, true);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 64; x++) {
                square.m_84988_(x, y, image.m_84985_(x, y));
            }
        }
        image.close();
        return square;
    }
}
