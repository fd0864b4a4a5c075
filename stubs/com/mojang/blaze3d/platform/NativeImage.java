// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.NativeImage: only the members this mod calls.
// Pixels live in an int array, each as Minecraft stores them: ABGR (alpha high byte, red low byte).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
        // Pixels sit on the Java heap; Minecraft allocates native memory and frees it on close.
        this.pixels = new int[width * height];
    }

    public NativeImage(int width, int height) {
        this(width, height, true);
    }

    // read(InputStream): a PNG (or any format javax.imageio reads)
    public static NativeImage m_85058_(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Could not load image: not a readable image");
        }
        NativeImage nativeImage = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                int abgr = (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16;
                nativeImage.pixels[x + y * image.getWidth()] = abgr;
            }
        }
        return nativeImage;
    }

    // getWidth / getHeight
    public int m_84982_() {
        return width;
    }

    public int m_85084_() {
        return height;
    }

    // getPixelRGBA (ABGR value)
    public int m_84985_(int x, int y) {
        return pixels()[index(x, y)];
    }

    // setPixelRGBA (ABGR value)
    public void m_84988_(int x, int y, int abgr) {
        pixels()[index(x, y)] = abgr;
    }

    // getPixelsRGBA: a copy of all pixels, row by row
    public int[] m_266370_() {
        return pixels().clone();
    }

    // upload(level, xOffset, yOffset, mipmap): into the storage of the bound texture
    public void m_85040_(int level, int xOffset, int yOffset, boolean mipmap) {
        pixels();
        // Only records the area; Minecraft copies the pixels to the bound texture.
        GlStateManager.recordSubImage(xOffset, yOffset, width, height);
    }

    @Override
    public void close() {
        pixels = null;
    }

    private int[] pixels() {
        if (pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        }
        return x + y * width;
    }
}
