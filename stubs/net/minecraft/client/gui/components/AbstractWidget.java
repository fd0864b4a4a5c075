// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractWidget: only the members this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    // WIDGETS_LOCATION
    public static final ResourceLocation f_93617_ = new ResourceLocation("textures/gui/widgets.png");

    // width / height
    protected int f_93618_;
    protected int f_93619_;
    private int x;
    private int y;
    private Component message;
    // isHovered
    protected boolean f_93622_;
    // active / visible
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    // render: sets the hover state from the mouse position, then renderWidget
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) {
            f_93622_ = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
            // Unlike Minecraft's render, this one does not update the widget's tooltip after
            // renderWidget.
            m_87963_(graphics, mouseX, mouseY, partialTick);
        }
    }

    // renderWidget
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    // updateWidgetNarration
    protected abstract void m_168797_(NarrationElementOutput output);

    // updateNarration
    @Override
    public final void m_142291_(NarrationElementOutput output) {
        m_168797_(output);
    }

    // defaultButtonNarrationText
    protected void m_168802_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, message);
    }

    @Override
    public NarrationPriority m_142684_() {
        if (focused) {
            return NarrationPriority.FOCUSED;
        }
        return f_93622_ ? NarrationPriority.HOVERED : NarrationPriority.NONE;
    }

    // onClick
    public void m_5716_(double mouseX, double mouseY) {
    }

    // mouseClicked: a left click inside an active, visible widget calls onClick
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && f_93624_ && m_7972_(button) && m_93680_(mouseX, mouseY)) {
            // No click sound is played here, whereas Minecraft's mouseClicked plays the
            // button-down sound through the sound manager before onClick.
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    // isValidClickButton
    protected boolean m_7972_(int button) {
        return button == 0;
    }

    // clicked
    protected boolean m_93680_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return m_93680_(mouseX, mouseY);
    }

    // isHovered
    public boolean m_274382_() {
        return f_93622_;
    }

    // getX / getY
    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    // getWidth / getHeight
    public int m_5711_() {
        return f_93618_;
    }

    public int m_93694_() {
        return f_93619_;
    }

    // getMessage
    public Component m_6035_() {
        return message;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }
}
