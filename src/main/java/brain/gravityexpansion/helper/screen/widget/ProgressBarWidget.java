/*
 * Progress bar widget that draws a share of a texture region sized by a fraction read from a
 * supplier on every frame. The fraction is clamped to 0 through 1. The direction's ordinal picks
 * one of four fill layouts, and the four inverse constants flip the fraction and reuse those
 * layouts. Setup uses chained setters that reject null or negative values. A progress provider and
 * bar texture must be set before the first draw, since neither has a default.
 */
package brain.gravityexpansion.helper.screen.widget;

import brain.gravityexpansion.helper.guis.GuiApi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ProgressBarWidget extends AbstractWidget implements NarratableEntry {
    /**
     * Has no default and is read on every draw, so setProgressProvider has to run before the
     * widget is rendered.
     */
    protected DoubleSupplier progressProvider;
    protected int textureX;
    protected int textureY;
    /**
     * Starts equal to the widget size in the constructor. It only matters for the right-to-left
     * and down-to-up layouts, where it shifts the source offset.
     */
    protected int textureWidth;
    protected int textureHeight;
    /**
     * Sheet dimensions handed to renderTextureRect. 256 matches the usual sheet size noted on
     * setSpriteSize.
     */
    protected int spriteWidth = 256;
    protected int spriteHeight = 256;
    protected ResourceLocation texture;
    /**
     * Stored as an enum, but draw uses its ordinal, so the order of the BarDirection constants is
     * significant.
     */
    protected BarDirection direction = BarDirection.LEFT_TO_RIGHT;
    protected Consumer<List<FormattedText>> tooltips;

    protected ProgressBarWidget(int x, int y, int width, int height) {
        super(x, y, width, height, Component.m_237119_());
        this.textureHeight = height;
        this.textureWidth = width;
    }

    public static ProgressBarWidget create(int x, int y, int width, int height) {
        return new ProgressBarWidget(x, y, width, height);
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {

        float progress = getProgress();
        // Clamps out-of-range values, so -0.5 draws an empty bar and 1.7 a full one.
        float percentage = progress < 0.0F ? 0.0F : progress > 1.0F ? 1.0F : progress;

        // Ordinals 4 to 7 are the inverse constants. They use 1 minus the fraction and the layout
        // at ordinal modulo 4. For example, LEFT_TO_RIGHT_INVERSE (6) with progress 0.25 draws the
        // RIGHT_TO_LEFT layout at 0.75.
        int direction = this.direction.ordinal();
        if (direction > 3) {
            percentage = 1.0F - percentage;
            direction %= 4;
        }

        int xx = this.m_252754_();
        int yy = this.m_252907_();

        // Both lengths are computed, but each layout uses only one of them. The casts truncate, so
        // 0.999 of an 80-pixel bar gives 79 pixels.
        int w = (int) (percentage * this.f_93618_);
        int h = (int) (percentage * this.f_93619_);
        GuiApi.setShaderTexture(texture);
        switch (direction) {
            case 0 ->
                    GuiApi.renderTextureRect(graphics, xx, yy, this.textureX, this.textureY, w, this.f_93619_, this.spriteWidth, this.spriteHeight);
            case 1 ->
                    GuiApi.renderTextureRect(graphics, xx, yy, this.textureX, this.textureY, f_93618_, h, this.spriteWidth, this.spriteHeight);
            // Fills from the right edge. With width 80, textureWidth 80 and fraction 0.25, w is
            // 20, so the quad starts at xx + 60 and the source starts 60 pixels into the region,
            // showing its rightmost 20 pixels.
            case 2 ->
                    GuiApi.renderTextureRect(graphics, xx + this.f_93618_ - w, yy, this.textureX + this.textureWidth - (int) (percentage * this.textureWidth), this.textureY, w, this.f_93619_, this.spriteWidth, this.spriteHeight);
            // The vertical counterpart of case 2: the quad grows upward from the bottom edge and
            // shows the bottom part of the source region.
            case 3 ->
                    GuiApi.renderTextureRect(graphics, xx, yy + this.f_93619_ - h, this.textureX, this.textureY + this.textureHeight - (int) (percentage * this.textureHeight), this.f_93618_, h, this.spriteWidth, this.spriteHeight);
        }

        // Same tooltip path as ButtonWidget: a fresh list on each hovered frame, shown only when
        // mc.f_91080_ is non-null.
        if (this.m_274382_() && this.tooltips != null) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ != null) {
                List<FormattedText> components = new ArrayList<>();
                tooltips.accept(components);
                mc.f_91080_.m_257959_(Language.m_128107_().m_128112_(components));
            }
        }
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput narrationElementOutput) {

    }

    /**
     * Add tooltips while hovering over this widget
     *
     * @param tooltips a mutable list to add tooltip lines.
     *                 This is called every time someone hovers over this widget so you should avoid adding a lot of tooltips here.
     * @return {@code this}
     */
    public ProgressBarWidget onHover(Consumer<List<FormattedText>> tooltips) {
        this.tooltips = tooltips;
        return this;
    }

    public ProgressBarWidget setBarTexture(ResourceLocation texture) {
        if (texture == null) throw new NullPointerException("texture cant be null");
        this.texture = texture;
        return this;
    }

    public ProgressBarWidget setProgressProvider(DoubleSupplier progressProvider) {
        if (progressProvider == null) throw new NullPointerException("progressProvider cant be null");
        this.progressProvider = progressProvider;
        return this;
    }

    /**
     * Narrows the supplier's double to a float, and applies no clamping here; draw does the
     * clamping.
     */
    public float getProgress() {
        return (float) progressProvider.getAsDouble();
    }

    public ProgressBarWidget setTextureBarPos(int x, int y) {
        if (x < 0 || y < 0) throw new IllegalArgumentException("Texture x, y cant be negative");
        this.textureX = x;
        this.textureY = y;
        return this;
    }

    public ProgressBarWidget setTextureBarSize(int width, int height) {
        if (width < 0 || height < 0) throw new IllegalArgumentException("Texture width, height cant be negative");
        this.textureWidth = width;
        this.textureHeight = height;
        return this;
    }

    /**
     * Must be the image sprite size normal 256x256
     * Used to calculate the sprite percentage compatible with bigger sizes
     */
    public ProgressBarWidget setSpriteSize(int width, int height) {
        if (width < 0 || height < 0) throw new IllegalArgumentException("Sprite width, height cant be negative");
        this.spriteWidth = width;
        this.spriteHeight = height;
        return this;
    }

    public ProgressBarWidget setDirection(BarDirection direction) {
        if (direction == null) throw new NullPointerException("Progressbar direction cant be null");
        this.direction = direction;
        return this;
    }

    /**
     * The first four constants pick a layout directly, and the last four are their inverses in a
     * different order. Only the ordinal is used, so do not reorder these constants.
     */
    public enum BarDirection {
        LEFT_TO_RIGHT,
        UP_TO_DOWN,
        RIGHT_TO_LEFT,
        DOWN_TO_UP,

        RIGHT_TO_LEFT_INVERSE,
        DOWN_TO_UP_INVERSE,
        LEFT_TO_RIGHT_INVERSE,
        UP_TO_DOWN_INVERSE,
    }
}
