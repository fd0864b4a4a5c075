// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.FormattedText: only the members this mod calls.
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText f_130760_ = () -> "";

    String getString();

    // of(String)
    static FormattedText m_130775_(String text) {
        return () -> text;
    }
}
