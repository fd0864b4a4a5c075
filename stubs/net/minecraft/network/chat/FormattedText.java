// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.FormattedText: only the members this mod calls.
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText f_130760_ = () -> "";

    String getString();
}
