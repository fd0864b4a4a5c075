// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.contents.TranslatableContents: only the members this mod calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    public static final Object[] f_237494_ = new Object[0];
    // %s, %<n>$s and %% are the only forms a translation may use
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    @Nullable
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    // The pattern from the current Language, with the arguments put in its %s places.
    // A pattern with an unsupported form or a missing argument shows as it is, as in Minecraft.
    @Override
    public String resolve() {
        Language language = Language.m_128107_();
        String pattern = fallback != null ? language.m_118919_(key, fallback) : language.m_6834_(key);
        try {
            return fill(pattern);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }

    private String fill(String pattern) {
        StringBuilder out = new StringBuilder();
        Matcher matcher = FORMAT.matcher(pattern);
        int next = 0;
        int end = 0;
        while (matcher.find(end)) {
            // Minecraft rejects a lone % that starts no valid form, as in "%s at 50%!", and shows
            // the raw pattern; here that text is copied through and the arguments are still
            // filled.
            out.append(pattern, end, matcher.start());
            end = matcher.end();
            String type = matcher.group(2);
            if ("%".equals(type) && matcher.group(1) == null) {
                out.append('%');
            } else if ("s".equals(type)) {
                String index = matcher.group(1);
                int argIndex = index != null ? Integer.parseInt(index) - 1 : next++;
                out.append(argument(argIndex));
            } else {
                throw new IllegalArgumentException("Unsupported format: '" + matcher.group() + "' in " + pattern);
            }
        }
        out.append(pattern.substring(end));
        return out.toString();
    }

    private String argument(int index) {
        if (index < 0 || index >= args.length) {
            throw new IllegalArgumentException("Missing argument " + index + " for " + key);
        }
        Object arg = args[index];
        if (arg instanceof Component component) {
            // Minecraft keeps a Component argument as a component with its own style; here only
            // its text is used.
            return component.getString();
        }
        return String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents other && key.equals(other.key)
                && Objects.equals(fallback, other.fallback) && Arrays.equals(args, other.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
