// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.ConfirmScreen: only the members this mod calls.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    // message
    private final Component f_95648_;
    // callback
    protected final BooleanConsumer f_95649_;
    // yesButton / noButton
    protected final Component f_95646_;
    protected final Component f_95647_;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message) {
        this(callback, title, message, Component.m_237115_("gui.yes"), Component.m_237115_("gui.no"));
    }

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message, Component yesButton, Component noButton) {
        super(title);
        this.f_95649_ = callback;
        this.f_95648_ = message;
        this.f_95646_ = yesButton;
        this.f_95647_ = noButton;
    }

    // init: the yes and no buttons, each calling the callback
    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 155, f_96544_ / 6 + 96, 150, 20, f_95646_, button -> f_95649_.accept(true)));
        m_142416_(new Button(f_96543_ / 2 + 5, f_96544_ / 6 + 96, 150, 20, f_95647_, button -> f_95649_.accept(false)));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike Minecraft's ConfirmScreen, no background is drawn first, and the message below is
        // drawn as a single line at y 90 instead of being wrapped to fit the screen width.
        graphics.m_280430_(f_96547_, f_96539_, (f_96543_ - f_96547_.m_92852_(f_96539_)) / 2, 70, 0xFFFFFF);
        graphics.m_280430_(f_96547_, f_95648_, (f_96543_ - f_96547_.m_92852_(f_95648_)) / 2, 90, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    // Escape answers no
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE) {
            f_95649_.accept(false);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    // Plain stand-in member: answer as the yes or no button would.
    public void answer(boolean yes) {
        f_95649_.accept(yes);
    }

    public Component getMessage() {
        return f_95648_;
    }
}
