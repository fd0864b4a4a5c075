// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.TagParser: only the members this mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

// Parses SNBT; a malformed text throws IllegalArgumentException.
public class TagParser {
    private static final Pattern DOUBLE_NO_SUFFIX = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    // parseTag
    public static CompoundTag m_129359_(String text) {
        TagParser parser = new TagParser(text);
        CompoundTag tag = parser.readStruct();
        parser.skipWhitespace();
        if (parser.pos < text.length()) {
            throw parser.error("Unexpected trailing data");
        }
        return tag;
    }

    private IllegalArgumentException error(String message) {
        // Minecraft's parser reports bad text with a checked CommandSyntaxException instead, so
        // code catching IllegalArgumentException only matches this stub.
        return new IllegalArgumentException(message + " at position " + pos + ": " + text);
    }

    private void skipWhitespace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean canRead() {
        return pos < text.length();
    }

    private char peek() {
        return text.charAt(pos);
    }

    private void expect(char c) {
        skipWhitespace();
        if (!canRead() || peek() != c) {
            throw error("Expected '" + c + "'");
        }
        pos++;
    }

    private static boolean isUnquoted(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private String readUnquoted() {
        int start = pos;
        while (canRead() && isUnquoted(peek())) {
            pos++;
        }
        return text.substring(start, pos);
    }

    private String readQuoted() {
        char quote = text.charAt(pos++);
        StringBuilder sb = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = text.charAt(pos++);
            if (escaped) {
                if (c != quote && c != '\\') {
                    pos--;
                    throw error("Invalid escape sequence '" + c + "' in quoted string");
                }
                sb.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return sb.toString();
            } else {
                sb.append(c);
            }
        }
        throw error("Unclosed quoted string");
    }

    private String readKey() {
        skipWhitespace();
        if (!canRead()) {
            throw error("Expected key");
        }
        if (peek() == '"' || peek() == '\'') {
            return readQuoted();
        }
        String key = readUnquoted();
        if (key.isEmpty()) {
            throw error("Expected key");
        }
        return key;
    }

    private Tag readValue() {
        skipWhitespace();
        if (!canRead()) {
            throw error("Expected value");
        }
        char c = peek();
        if (c == '{') {
            return readStruct();
        }
        if (c == '[') {
            return readListOrArray();
        }
        if (c == '"' || c == '\'') {
            return StringTag.m_129297_(readQuoted());
        }
        String raw = readUnquoted();
        if (raw.isEmpty()) {
            throw error("Expected value");
        }
        return type(raw);
    }

    private static Tag type(String raw) {
        try {
            if (FLOAT.matcher(raw).matches()) {
                return FloatTag.m_128566_(Float.parseFloat(raw.substring(0, raw.length() - 1)));
            }
            if (BYTE.matcher(raw).matches()) {
                return ByteTag.m_128266_(Byte.parseByte(raw.substring(0, raw.length() - 1)));
            }
            if (LONG.matcher(raw).matches()) {
                return LongTag.m_128882_(Long.parseLong(raw.substring(0, raw.length() - 1)));
            }
            if (SHORT.matcher(raw).matches()) {
                return ShortTag.m_129258_(Short.parseShort(raw.substring(0, raw.length() - 1)));
            }
            if (INT.matcher(raw).matches()) {
                return IntTag.m_128679_(Integer.parseInt(raw));
            }
            if (DOUBLE.matcher(raw).matches()) {
                return DoubleTag.m_128500_(Double.parseDouble(raw.substring(0, raw.length() - 1)));
            }
            if (DOUBLE_NO_SUFFIX.matcher(raw).matches()) {
                return DoubleTag.m_128500_(Double.parseDouble(raw));
            }
            if ("true".equalsIgnoreCase(raw)) {
                return ByteTag.ONE;
            }
            if ("false".equalsIgnoreCase(raw)) {
                return ByteTag.ZERO;
            }
        } catch (NumberFormatException ignored) {
        }
        return StringTag.m_129297_(raw);
    }

    private CompoundTag readStruct() {
        expect('{');
        Map<String, Tag> map = new HashMap<>();
        skipWhitespace();
        while (canRead() && peek() != '}') {
            int start = pos;
            String key = readKey();
            // Minecraft rejects every empty key, quoted ones such as {"":1} included; this check
            // only fires when nothing was read, so the stub accepts an empty quoted key.
            if (key.isEmpty() && start == pos) {
                throw error("Expected key");
            }
            expect(':');
            map.put(key, readValue());
            skipWhitespace();
            if (!canRead() || peek() != ',') {
                break;
            }
            pos++;
            skipWhitespace();
            if (!canRead()) {
                throw error("Expected key");
            }
        }
        expect('}');
        return new CompoundTag(map);
    }

    private Tag readListOrArray() {
        if (pos + 2 < text.length() && text.charAt(pos + 2) == ';' && "BIL".indexOf(text.charAt(pos + 1)) >= 0) {
            char kind = text.charAt(pos + 1);
            pos += 3;
            return readArray(kind);
        }
        expect('[');
        List<Tag> list = new ArrayList<>();
        byte type = Tag.TAG_END;
        skipWhitespace();
        while (canRead() && peek() != ']') {
            Tag tag = readValue();
            if (type == Tag.TAG_END) {
                type = tag.m_7060_();
            } else if (tag.m_7060_() != type) {
                throw error("Can't insert tag of type " + tag.m_7060_() + " into list of type " + type);
            }
            list.add(tag);
            skipWhitespace();
            if (!canRead() || peek() != ',') {
                break;
            }
            pos++;
            skipWhitespace();
        }
        expect(']');
        return new ListTag(list, type);
    }

    private Tag readArray(char kind) {
        List<Number> values = new ArrayList<>();
        skipWhitespace();
        while (canRead() && peek() != ']') {
            Tag tag = readValue();
            boolean fits = switch (kind) {
                case 'B' -> tag instanceof ByteTag;
                case 'L' -> tag instanceof LongTag;
                default -> tag instanceof IntTag;
            };
            if (!fits) {
                throw error("Can't insert tag of type " + tag.m_7060_() + " into array of type " + kind);
            }
            values.add(((NumericTag) tag).m_8103_());
            skipWhitespace();
            if (!canRead() || peek() != ',') {
                break;
            }
            pos++;
            skipWhitespace();
        }
        expect(']');
        switch (kind) {
            case 'B': {
                byte[] data = new byte[values.size()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = values.get(i).byteValue();
                }
                return new ByteArrayTag(data);
            }
            case 'L': {
                long[] data = new long[values.size()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = values.get(i).longValue();
                }
                return new LongArrayTag(data);
            }
            default: {
                int[] data = new int[values.size()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = values.get(i).intValue();
                }
                return new IntArrayTag(data);
            }
        }
    }
}
