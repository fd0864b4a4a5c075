// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: only the members this mod calls.
// Plain metrics: every character advances 6 pixels, a formatting code (the section sign and the char after it) none; lines are 9 high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public static final int CHAR_ADVANCE = 6;

    // width(String)
    public int m_92895_(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += CHAR_ADVANCE;
            }
        }
        return width;
    }

    // width(FormattedText)
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }
}
