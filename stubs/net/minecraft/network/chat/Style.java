// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style: only the members this mod calls (colour only).
package net.minecraft.network.chat;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null);

    @Nullable
    private final TextColor color;

    private Style(@Nullable TextColor color) {
        this.color = color;
    }

    // getColor
    @Nullable
    public TextColor m_131135_() {
        return color;
    }

    // withColor(TextColor)
    public Style m_131148_(@Nullable TextColor color) {
        return new Style(color);
    }

    // withColor(ChatFormatting); a non-colour code leaves the colour as it is
    public Style m_131140_(@Nullable ChatFormatting formatting) {
        if (formatting == null) {
            return m_131148_(null);
        }
        TextColor textColor = TextColor.m_131270_(formatting);
        return textColor == null ? this : m_131148_(textColor);
    }

    // withColor(int rgb)
    public Style m_178520_(int rgb) {
        return m_131148_(TextColor.m_131266_(rgb));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style other && Objects.equals(color, other.color);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(color);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + "}";
    }
}
