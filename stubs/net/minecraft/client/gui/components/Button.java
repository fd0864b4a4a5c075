// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Button: only the members this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    protected final OnPress f_93717_;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
    }

    // onPress
    public void m_5691_() {
        f_93717_.m_93750_(this);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    // renderWidget: the widgets-texture face for its state, then its message
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only hovering picks the highlighted face here, while Minecraft's button also highlights
        // when it is focused.
        int v = !f_93623_ ? 46 : m_274382_() ? 86 : 66;
        graphics.m_280218_(f_93617_, m_252754_(), m_252907_(), 0, v, m_5711_(), m_93694_());
        Minecraft minecraft = Minecraft.m_91087_();
        int textWidth = minecraft.f_91062_.m_92852_(m_6035_());
        graphics.m_280430_(minecraft.f_91062_, m_6035_(), m_252754_() + (m_5711_() - textWidth) / 2,
                m_252907_() + (m_93694_() - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }

    public interface OnPress {
        // onPress
        void m_93750_(Button button);
    }
}
