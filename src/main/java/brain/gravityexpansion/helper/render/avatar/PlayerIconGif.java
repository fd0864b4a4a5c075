/*
 * Animated avatar that turns a list of decoded frames into textures once, then picks a frame on
 * each draw from the wall-clock time. The frame lists from the constructor hold frame order, and
 * draw maps elapsed milliseconds onto the cycle of per-frame delays. Index i in delays selects
 * index i in resourceLocations. No timer or tick is needed, because the frame is recomputed from
 * startTime every time.
 */
package brain.gravityexpansion.helper.render.avatar;

import brain.gravityexpansion.helper.guis.GuiApi;
import brain.gravityexpansion.helper.utils.ImageUtils;

import it.unimi.dsi.fastutil.ints.IntList;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class PlayerIconGif implements IPlayerIcon {
    private final IntList delays;
    private final List<ResourceLocation> resourceLocations;
    /**
     * The animation cycle is measured from construction, so the first frame shows right after the
     * icon is built.
     */
    private final long startTime;

    public PlayerIconGif(String username, IntList delays, List<BufferedImage> fileImages) throws IOException {


        this.delays = delays;
        this.resourceLocations = new ArrayList<>();
        this.startTime = System.currentTimeMillis();

        // Frames are registered in list order, each under the lower-cased username via m_118490_,
        // so the returned locations stay aligned with the delays list.
        fileImages.stream().map(ImageUtils::convert).forEach(
                o -> this.resourceLocations.add(Minecraft.m_91087_().m_91097_().m_118490_(username.toLowerCase(), new DynamicTexture(o)))
        );

    }


    @Override
    public void draw(GuiGraphics graphics, float x, float y, float width, float height, float alpha) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = (currentTime - startTime);
        var sum = delays.intStream().sum();
        // A total delay of zero would make the modulo divide by zero, so it falls back to slot 0
        // and shows frame 0.
        int currentTimeSlot = sum == 0 ? 0 : (int) (elapsedTime % sum);
        int sumDelay = 0;
        int frameToRender = 0;

        // Walks the running delay total until it passes the slot. For example, delays 100, 50, 200
        // give a sum of 350, and elapsed 1230 gives slot 180. Running totals 100 and 150 are not
        // above 180, but 350 is, so frame 2 is drawn.
        for (int i = 0; i < delays.size(); i++) {
            sumDelay += delays.get(i);

            if (currentTimeSlot < sumDelay) {
                frameToRender = i;
                break;
            }
        }

        graphics.m_280246_(1, 1, 1, alpha);
        GuiApi.renderTextureQuadBlend(graphics, resourceLocations.get(frameToRender), x, y, width, height);


    }
}
