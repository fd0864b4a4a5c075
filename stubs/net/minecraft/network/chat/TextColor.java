// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.TextColor: only the members this mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value & 0xFFFFFF;
    }

    // getValue
    public int m_131265_() {
        return value;
    }

    // fromLegacyFormat
    public static TextColor m_131270_(ChatFormatting formatting) {
        Integer rgb = formatting.m_126665_();
        return rgb == null ? null : new TextColor(rgb);
    }

    // fromRgb
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        // Always hex here; Minecraft prints a legacy colour by its name, such as red.
        return String.format("#%06X", value);
    }
}
