/*
 * Base container screen that draws an optional background texture, then faint ghost items in empty
 * slots, then a foreground pass on top. The texture comes from the subclass through getTexture and
 * is cached once in m_7856_. m_7286_ is final, so subclasses add background drawing by overriding
 * renderBackground and top-layer drawing by overriding renderForeground. Both hooks share the
 * menu's slot list and the screen offsets f_97735_ and f_97736_.
 */
package brain.gravityexpansion.helper.screen;

import brain.gravityexpansion.helper.guis.GuiApi;
import brain.gravityexpansion.helper.menu.MenuBase;
import brain.gravityexpansion.helper.menu.slots.BaseSlot;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.opengl.GL11;

public abstract class ScreenBase<T extends MenuBase<?>> extends AbstractContainerScreen<T> {

    /**
     * Stays null until m_7856_ runs. A null value makes m_7286_ skip the texture quad.
     */
    private ResourceLocation texture;

    public ScreenBase(T container, Inventory playerInventory) {
        super(container, playerInventory, Component.m_237119_());
    }

    public abstract ResourceLocation getTexture();

    @Override
    public void m_7856_() {
        super.m_7856_();
        // Read after super.m_7856_() so that getTexture sees state the superclass has already set
        // up.
        texture = getTexture();
    }

    protected void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        RenderSystem.enableBlend();
        // GL_ONE as the destination factor adds the ghost item on top of the slot background.
        // Combined with the 0.3 alpha, this gives a faint overlay rather than an opaque item.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 0.3f);
        for (Slot slot : f_97732_.f_38839_) {
            if (!(slot instanceof BaseSlot baseSlot)) continue;
            // Only slots whose m_6657_ is false, and whose ghost stack is not m_41619_, get a
            // ghost drawn, so real items are never overdrawn.
            if (slot.m_6657_()) continue;
            ItemStack ghostStack = baseSlot.getGhostItem();
            if (ghostStack.m_41619_()) continue;
            // Depth testing is enabled only around each item draw and turned off straight after,
            // so later background drawing is not clipped by it.
            RenderSystem.enableDepthTest();
            Lighting.m_84930_();
            graphics.m_280480_(ghostStack, f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_);
            RenderSystem.disableDepthTest();
        }
        // Resets the colour, blending and lighting this pass changed, so the next drawing starts
        // from opaque white without blending.
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
        Lighting.m_84931_();
    }

    protected void renderForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected final void m_7286_(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The colour is reset both before and after the texture quad, so renderBackground always
        // starts at opaque white whatever the texture draw left behind.
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager._enableBlend();
        if (texture != null) {
            GuiApi.setShaderTexture(texture);
            GuiApi.renderTextureRect(graphics, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        }
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        renderBackground(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // renderForeground runs after super.m_88315_, so anything drawn there ends up above
        // everything the superclass drew.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        renderForeground(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * The body is left empty, so nothing from the superclass version of m_280003_ runs for these
     * screens.
     */
    @Override
    protected void m_280003_(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int enteredChar, int pressedButton, int modifiers) {
        return super.m_7933_(enteredChar, pressedButton, modifiers);
    }

}
