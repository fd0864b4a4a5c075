package brain.gravityexpansion.helper.utils;

import java.util.Arrays;

import net.minecraft.client.resources.language.I18n;

public class LangUtils {
    /**
     * Duplicate for {@link I18n#m_118938_(String, Object...)} with formatted int arguments
     * @param s key
     * @param args args for format
     * @return string
     */
    public static String translateFormatInt(String s, int... args) {
        // Each int goes through NumberUtils.formatInt, so the format arguments arrive as strings,
        // not numbers.
        return I18n.m_118938_(s, Arrays.stream(args).mapToObj(NumberUtils::formatInt).toArray(String[]::new));
    }
}
