// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.ConfirmLinkScreen: only the members this mod calls.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends ConfirmScreen {
    // url / showWarning
    private final String f_95631_;
    private final boolean f_95630_;

    public ConfirmLinkScreen(BooleanConsumer callback, String url, boolean trusted) {
        super(callback, Component.m_237115_(trusted ? "chat.link.confirmTrusted" : "chat.link.confirm"), Component.m_237113_(url));
        this.f_95631_ = url;
        this.f_95630_ = !trusted;
    }

    // Plain stand-in members: what the screen asks about.
    public String getUrl() {
        return f_95631_;
    }
}
