/*
 * Copies a BufferedImage pixel by pixel into a new NativeImage of the same size.
 */
package brain.gravityexpansion.helper.utils;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;

public class ImageUtils {

    public static NativeImage convert(BufferedImage image) {
        NativeImage nativeImage = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int argb = image.getRGB(x, y);
                // Swaps the red and blue bytes while keeping alpha and green: 0xFF112233 becomes
                // 0xFF332211.
                int rgba = (argb >> 16 & 0xFF) | ((argb << 16) & 0xFF0000) | (argb & 0xFF00FF00);
                nativeImage.m_84988_(x, y, rgba);
            }
        }
        return nativeImage;
    }

}
