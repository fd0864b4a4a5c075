// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: only the members this mod calls.
package net.minecraft;

import javax.annotation.Nullable;

public enum ChatFormatting {
    /**
     * Only four of Minecraft's values, so ordinals differ.
     */
    DARK_GRAY('8', 0x555555),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    WHITE('f', 0xFFFFFF);

    public static final char PREFIX_CODE = '\u00a7';

    private final char code;
    @Nullable
    private final Integer color;

    ChatFormatting(char code, @Nullable Integer color) {
        this.code = code;
        this.color = color;
    }

    // getColor: the rgb value
    @Nullable
    public Integer m_126665_() {
        return color;
    }

    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
