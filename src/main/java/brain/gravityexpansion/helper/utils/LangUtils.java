package brain.gravityexpansion.helper.utils;

import java.util.Arrays;

import net.minecraft.util.text.translation.I18n;

public class LangUtils {
    /**
     * Duplicate for {@link I18n#func_74837_a(String, Object...)} with formatted int arguments
     * @param s key
     * @param args args for format
     * @return string
     */
    public static String translateFormatInt(String s, int... args) {
        return I18n.func_74837_a(s, Arrays.stream(args).mapToObj(NumberUtils::formatInt).toArray(String[]::new));
    }
}
