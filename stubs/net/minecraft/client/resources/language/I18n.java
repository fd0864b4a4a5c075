// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.language.I18n: only the members this mod calls.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public class I18n {
    // get(key, args...): the translation formatted with String.format; a bad pattern gives "Format error: <pattern>"
    public static String m_118938_(String key, Object... args) {
        String pattern = Language.m_128107_().m_6834_(key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }
}
