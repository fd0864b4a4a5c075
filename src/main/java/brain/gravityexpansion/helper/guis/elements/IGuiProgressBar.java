/*
 * Draws a fill bar by cropping a texture region in proportion to a progress value. draw clamps the
 * progress and reduces the direction enum's ordinal to one of four cases. Ordinals above 3 fill in
 * reverse: completion is inverted and the ordinal wraps with modulo 4. Cases 0 and 1 scale the
 * width or height from the origin. Cases 2 and 3 keep the far edge fixed and take the matching end
 * of the texture, so the order of the direction constants decides behaviour.
 */
package brain.gravityexpansion.helper.guis.elements;

import brain.gravityexpansion.helper.guis.ProgressBarDirection;

import net.minecraft.util.ResourceLocation;

public interface IGuiProgressBar extends IGuiSizableElement {

    ResourceLocation getBarTexture();

    /**
     * Progress from 0.0 to 1.0
     */
    double getProgress();

    int getTextureBarX();

    int getTextureBarY();

    default int getTextureBarWidth() {
        return getWidth();
    }

    default int getTextureBarHeight() {
        return getHeight();
    }

    ProgressBarDirection getBarDirection();


    /**
     * Progress bar take all texture image except if custom texture progress are specified
     */
    @Override
    default void draw(int mouseX, int mouseY, float partialTicks) {
        double progress = getProgress();
        // Clamps the progress into 0 to 1, e.g. 1.3 becomes 1 and -0.2 becomes 0.
        progress = progress < 0 ? 0 : progress > 1 ? 1 : progress;
        double completion = progress;
        int direction = getBarDirection().ordinal();
        // Example: ordinal 5 with progress 0.3 gives completion 0.7 drawn as case 1.
        if (direction > 3) {
            completion = 1 - completion;
            direction %= 4;
        }

        // drawTexturedModalRect draws with whatever texture is bound, so binding must come before
        // the switch.
        mc().field_71446_o.func_110577_a(getBarTexture());
        switch (direction) {
            case 0:
                drawTexturedModalRect(0, 0, getTextureBarX(), getTextureBarY(), completion * getWidth(), getHeight(), completion * getTextureBarWidth(), getTextureBarHeight());
                break;
            case 1:
                drawTexturedModalRect(0, 0, getTextureBarX(), getTextureBarY(), getWidth(), completion * getHeight(), getTextureBarWidth(), completion * getTextureBarHeight());
                break;
            case 2: {
                double width = getWidth();
                double textureWidthProgress = completion * getTextureBarWidth();
                // Example: width 50 and completion 0.4 draw 20 pixels starting at x 30, using the
                // last 40 percent of the texture bar's width.
                drawTexturedModalRect(width - completion * width, 0, getTextureBarX() + getTextureBarWidth() - textureWidthProgress, getTextureBarY(), completion * width, getHeight(), textureWidthProgress, getTextureBarHeight());
                break;
            }
            case 3: {
                double height = getHeight();
                double textureHeightProgress = completion * getTextureBarHeight();
                // Same as case 2 on the vertical axis: the bar keeps its bottom edge fixed and
                // shows the bottom part of the texture.
                drawTexturedModalRect(0, height - completion * height, getTextureBarX(), getTextureBarY() + getTextureBarHeight() - textureHeightProgress, getWidth(), (completion * height), getTextureBarWidth(), textureHeightProgress);
                break;
            }
        }
    }
}
