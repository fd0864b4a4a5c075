/*
 * Textured button widget that picks one of three atlas regions (locked, hovered or default), draws
 * it scaled to the widget's size, and may show a tooltip while hovered. Instances come from the
 * static create methods and are set up through chained setters that each return this. A locked
 * button rejects m_6375_, and m_5716_ runs the optional press callback. Unless changed, it draws a
 * 200 by 20 region of Button.f_93617_ on a 256 by 256 sheet, using rows 46, 66 and 86.
 */
package brain.gravityexpansion.helper.screen.widget;

import brain.gravityexpansion.helper.guis.GuiApi;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ButtonWidget extends AbstractWidget {


    /**
     * Builds a button with no press action, so clicking it does nothing until press is set.
     */
    public static ButtonWidget create(int x, int y, int w, int h) {
        return create(x, y, w, h, null);
    }

    public static ButtonWidget create(int x, int y, int w, int h, Runnable onPress) {
        return new ButtonWidget(x, y, w, h, onPress);
    }

    /** The X-coordinate of the button's texture in the texture atlas. */
    protected int textureX_default, textureX_hover, textureX_locked;
    /** The Y-coordinate of the button's texture in the texture atlas. */
    protected int textureY_default = 66, textureY_hover = 86, textureY_locked = 46;
    /**
     * Size of the source region inside the sprite sheet, not the on-screen size. The region is
     * stretched to the widget's m_5711_ by m_93694_.
     */
    protected int textureWidth = 200, textureHeight = 20;
    /**
     * The sheet dimensions are passed to renderTextureRect alongside the region, so they must
     * match the real image for the region offsets to line up.
     */
    protected int spriteWidth = 256;
    protected int spriteHeight = 256;
    protected ResourceLocation sprite = Button.f_93617_;
    protected boolean locked;
    /**
     * Null means no tooltip. Otherwise it is called with a fresh empty list on every hovered
     * frame.
     */
    protected Consumer<List<FormattedText>> tooltips;

    /**
     * Can be null, which m_5716_ checks, so buttons without an action are allowed.
     */
    protected Runnable press;

    protected ButtonWidget(int x, int y, int w, int h, Runnable press) {
        super(x, y, w, h, Component.m_237119_());
        this.press = press;
    }


    @Override
    protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // A null sprite, which setSprite allows, makes the widget invisible and also suppresses
        // its tooltip, because this return happens before the hover check.
        if (sprite == null) return;

        RenderSystem.enableBlend();
        // Colour blends by source alpha, while the written alpha channel takes the source value
        // unchanged (ONE, ZERO).
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO);


        // Locked takes priority over hover. A locked button under the mouse still shows the locked
        // region, and hover is only checked for unlocked buttons.
        var state = this.isLocked() ? State.LOCKED : this.m_274382_() ? State.HOVER : State.DEFAULT;
        GuiApi.renderTextureRect(graphics, sprite, this.m_252754_(), this.m_252907_(), getTextureX(state), getTextureY(state), getTextureWidth(), getTextureHeight(), this.m_5711_(), this.m_93694_(), getSpriteWidth(), getSpriteHeight());

        // The list is rebuilt on each hovered frame and passed through
        // Language.m_128107_().m_128112_ before m_257959_ on the current screen. Nothing is shown
        // when mc.f_91080_ is null.
        if (this.m_274382_() && this.tooltips != null) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ != null) {
                List<FormattedText> components = new ArrayList<>();
                tooltips.accept(components);
                mc.f_91080_.m_257959_(Language.m_128107_().m_128112_(components));
            }
        }
    }

    /**
     * Add tooltips while hovering over this widget
     *
     * @param tooltips a mutable list to add tooltip lines.
     *                 This is called every time someone hovers over this widget so you should avoid adding a lot of tooltips here.
     * @return {@code this}
     */
    public ButtonWidget onHover(Consumer<List<FormattedText>> tooltips) {
        this.tooltips = tooltips;
        return this;
    }

    /**
     * Selects which of the three texture positions to draw; getTextureX and getTextureY map each
     * constant to its field.
     */
    enum  State{
        LOCKED,
        DEFAULT,
        HOVER
    }

    public int getTextureX(State state) {
        return switch (state) {
            case LOCKED -> textureX_locked;
            case DEFAULT -> textureX_default;
            case HOVER -> textureX_hover;
        };
    }

    public int getTextureY(State state) {
        return switch (state) {
            case LOCKED -> textureY_locked;
            case DEFAULT -> textureY_default;
            case HOVER -> textureY_hover;
        };
    }



    public ButtonWidget setLockedTexturePosition(int x, int y) {
        this.textureX_locked = x;
        this.textureY_locked = y;
        return this;
    }

    public ButtonWidget setHoveredTexturePosition(int x, int y) {
        this.textureX_hover = x;
        this.textureY_hover = y;
        return this;
    }

    public ButtonWidget setDefaultTexturePosition(int x, int y) {
        this.textureX_default = x;
        this.textureY_default = y;
        return this;
    }

    /**
     * Makes all three states draw the same region, so the button looks unchanged when hovered or
     * locked.
     */
    public ButtonWidget setAllTexturePosition(int x, int y) {
        this.textureX_locked = x;
        this.textureX_default = x;
        this.textureX_hover = x;
        this.textureY_locked = y;
        this.textureY_default = y;
        this.textureY_hover = y;
        return this;
    }

    /**
     * Passing null here hides the button entirely. See the early return in m_87963_.
     */
    public ButtonWidget setSprite(@Nullable ResourceLocation sprite, int spriteWidth, int spriteHeight) {
        this.sprite = sprite;
        this.spriteWidth = spriteWidth;
        this.spriteHeight = spriteHeight;
        return this;
    }

    public ButtonWidget setTextureSize(int w, int h) {
        this.textureWidth = w;
        this.textureHeight = h;
        return this;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public int getSpriteWidth() {
        return spriteWidth;
    }

    public int getSpriteHeight() {
        return spriteHeight;
    }

    public ResourceLocation getSprite() {
        return sprite;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A locked button returns false without delegating, so the superclass handling never runs
        // for it.
        return !isLocked() && super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput narrationElementOutput) {

    }

    /**
     * Runs press if one was given, and is a no-op otherwise.
     */
    public void m_5716_(double mouseX, double mouseY) {
        if (press != null) press.run();
    }

    /**
     * Locking changes both the drawn region and click handling on the next frame or click, with no
     * other state to update.
     */
    public ButtonWidget setLocked(boolean b) {
        this.locked = b;
        return this;
    }
}
