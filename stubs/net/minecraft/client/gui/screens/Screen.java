// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen: only the members this mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public abstract class Screen implements Renderable, GuiEventListener {
    public static final int KEY_ESCAPE = 256;

    // title
    protected final Component f_96539_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<NarratableEntry> narratables = new ArrayList<>();
    public final List<Renderable> f_169369_ = new ArrayList<>();
    // minecraft / font / width / height
    @Nullable
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    @Nullable
    private GuiEventListener focused;
    private boolean isFocused;
    @Nullable
    private List<FormattedCharSequence> deferredTooltip;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    // init(minecraft, width, height): clears the widgets and runs init()
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    // Plain stand-in member: init with the game's instance and a size, as setScreen would.
    public void initScreen(int width, int height) {
        m_6575_(Minecraft.m_91087_(), width, height);
    }

    // init
    protected void m_7856_() {
    }

    // render: every renderable
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(f_169369_)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    // setTooltipForNextRenderPass(lines)
    public void m_257959_(List<FormattedCharSequence> tooltip) {
        this.deferredTooltip = tooltip;
    }

    // Plain stand-in member: the tooltip set for the next render pass, or null.
    @Nullable
    public List<FormattedCharSequence> getDeferredTooltip() {
        return deferredTooltip;
    }

    // addRenderableWidget
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        f_169369_.add(widget);
        return m_7787_(widget);
    }

    // addWidget
    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T listener) {
        children.add(listener);
        narratables.add(listener);
        return listener;
    }

    // clearWidgets
    protected void m_169413_() {
        f_169369_.clear();
        children.clear();
        narratables.clear();
    }

    // mouseClicked: the first child that takes the click gets the focus
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                setFocusedChild(child);
                return true;
            }
        }
        return false;
    }

    // keyPressed: Escape closes the screen when it allows; else the focused child gets the key
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE && m_6913_()) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    private void setFocusedChild(GuiEventListener child) {
        if (focused != null && focused != child) {
            focused.m_93692_(false);
        }
        child.m_93692_(true);
        focused = child;
    }

    // shouldCloseOnEsc
    public boolean m_6913_() {
        return true;
    }

    // onClose
    public void m_7379_() {
        if (f_96541_ != null) {
            f_96541_.m_91152_(null);
        }
    }

    // removed
    public void m_7861_() {
    }

    @Override
    public void m_93692_(boolean focused) {
        this.isFocused = focused;
    }

    @Override
    public boolean m_93696_() {
        return isFocused;
    }
}
