// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: only the members this mod calls.
// Plain metrics: every character advances 6 pixels, a formatting code (the section sign and the char after it) none; lines are 9 high.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_ADVANCE = 6;

    // lineHeight
    public final int f_92710_ = 9;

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

    // width(FormattedCharSequence)
    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(text.plainText());
    }

    // split(text, maxWidth): lines broken at spaces where they can be, else inside a word
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        Style style = text instanceof Component component ? component.m_7383_() : Style.f_131099_;
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            do {
                int cut = cutIndex(rest, maxWidth);
                lines.add(FormattedCharSequence.m_13714_(rest.substring(0, cut).stripTrailing(), style));
                rest = rest.substring(cut).stripLeading();
            } while (!rest.isEmpty());
        }
        return lines;
    }

    private int cutIndex(String text, int maxWidth) {
        int width = 0;
        int lastSpace = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            if (c == ' ') {
                lastSpace = i;
            }
            width += CHAR_ADVANCE;
            if (width > maxWidth) {
                if (lastSpace > 0) {
                    return lastSpace + 1;
                }
                return Math.max(i, 1);
            }
        }
        return text.length();
    }
}
