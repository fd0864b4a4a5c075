/*
 * Base container screen that draws a subclass-supplied texture, then hands off to two hooks.
 * m_7856_ caches getTexture into a field, so the drawn texture is whatever that call returned. The
 * final m_7286_ draws the texture, then calls renderBackground. m_88315_ runs the inherited
 * render, then renderForeground, which by default calls m_280072_.
 */
package brain.gravityexpansion.helper.guis;

import brain.gravityexpansion.helper.containers.MenuBase;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public abstract class ScreenBase<T extends MenuBase<?>> extends AbstractContainerScreen<T> {

    private ResourceLocation texture;

    public ScreenBase(T container, Inventory inventory) {
        super(container, inventory, Component.m_237119_());
    }

    public abstract ResourceLocation getTexture();

    @Override
    public void m_7856_() {
        super.m_7856_();
        // Until this runs, texture is null and m_7286_ skips the texture draw; later changes in
        // getTexture's result are ignored until it runs again.
        this.texture = getTexture();
    }

    protected void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    protected void renderForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected final void m_7286_(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager._enableBlend();
        if (this.texture != null) {
            GuiApi.setShaderTexture(this.texture);
            GuiApi.renderTextureRect(graphics, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
        }
        // Color is reset after the texture draw, so renderBackground starts with all four
        // components at 1.
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        renderBackground(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Runs after the inherited render, so its output is layered above everything super drew.
        renderForeground(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void m_280003_(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        //Disable text rendering
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_7933_(int enteredChar, int pressedButton, int modifiers) {
        return super.m_7933_(enteredChar, pressedButton, modifiers);
    }
}
