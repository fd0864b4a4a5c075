/*
 * Measures and draws text in an AWT font by rasterising each same-coloured run of text into an
 * ARGB image once and keeping its texture location for reuse. setDefaultFont or setCustomFont must
 * run before any non-empty text is measured or drawn, and each call resets the metrics and empties
 * the cache. renderString splits the text at § codes and hands each run to renderSegment.
 * renderSegment finds or builds the texture through upload, draws one quad and returns the
 * advanced x. getStringWidth and trimStringToWidthSaveWords measure with format codes removed, so
 * callers can wrap lines before drawing them.
 */
package brain.gravityexpansion.helper.font;

import brain.gravityexpansion.helper.guis.GuiApi;
import brain.gravityexpansion.helper.utils.ColorUtils;
import brain.gravityexpansion.helper.utils.ImageUtils;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.joml.Matrix4f;

/**
 * Draws strings in a java.awt font: each piece of text is drawn once into a texture that is kept for the next frames.
 * Colour codes (\u00a7 with one of ColorUtils.codeChars) change the colour, \u00a7r restores it, other format codes are skipped.
 */
public class StringCache {
    /**
     * Matches the two-character codes that getStringWidth strips before measuring, so "§aHi" is
     * measured as "Hi"; renderString reads the character after any § on its own, so only measuring
     * uses this set.
     */
    private static final Pattern FORMAT_CODE = Pattern.compile("\u00a7[0-9a-fk-ors]", Pattern.CASE_INSENSITIVE);
    // Past this many textures (a changing counter makes a new one each time) they are all released and made again as needed
    private static final int MAX_TEXTURES = 256;

    /**
     * Keyed by draw colour and text joined with ':', for example "-65536:Hi" for 0xFFFF0000, so
     * the same text in another colour or as a shadow gets its own image.
     */
    private final Map<String, ResourceLocation> textures = new HashMap<>();
    private Font font;
    private FontRenderContext context;
    /**
     * Baseline offset passed to drawString in upload, so glyph tops start at row 0 of each image;
     * fontHeight (ascent plus descent of "Hg") sets every image's height.
     */
    private float ascent;
    public float fontHeight;

    public void setDefaultFont(String name, int size, boolean antiAlias) {
        useFont(new Font(name, Font.PLAIN, size), antiAlias);
    }

    public void setCustomFont(ResourceLocation location, int size, boolean antiAlias) throws IOException, FontFormatException {
        // An absent resource becomes a FileNotFoundException naming the location, so callers see
        // it on the same IOException path as a read failure.
        Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
        try (InputStream stream = resource.m_215507_()) {
            // The float cast picks deriveFont(float), which sets the point size; an int would call
            // deriveFont(int), which sets the style. try-with-resources closes the stream even
            // when parsing fails.
            useFont(Font.createFont(Font.TRUETYPE_FONT, stream).deriveFont((float) size), antiAlias);
        }
    }

    private void useFont(Font font, boolean antiAlias) {
        this.font = font;
        // A null transform means identity; fractional metrics are on, so widths are floats that
        // renderString adds up without rounding.
        this.context = new FontRenderContext(null, antiAlias, true);
        LineMetrics metrics = font.getLineMetrics("Hg", context);
        this.ascent = metrics.getAscent();
        this.fontHeight = metrics.getAscent() + metrics.getDescent();
        // Images drawn with the old font would no longer match its metrics, so every font change
        // empties the cache.
        releaseTextures();
    }

    private void releaseTextures() {
        // Each stored location is passed to m_118513_ before the map is cleared, so no location
        // stays mapped after that call.
        textures.values().forEach(Minecraft.m_91087_().m_91097_()::m_118513_);
        textures.clear();
    }

    public Font usedFont() {
        return font;
    }

    public float getStringWidth(String text) {
        if (text == null || text.isEmpty()) {
            return 0.0F;
        }
        // Needs a font set first, because font and context stay null until setDefaultFont or
        // setCustomFont runs.
        return (float) font.getStringBounds(FORMAT_CODE.matcher(text).replaceAll(""), context).getWidth();
    }

    /**
     * The longest start (or end, when reverse) of the text that fits in the width, cut between words where it can.
     * At least one character is kept, so that a caller splitting a text into lines always goes on.
     */
    public String trimStringToWidthSaveWords(String text, float width, boolean reverse) {
        int length = text.length();
        int count = 0;
        // Grows the kept part one character at a time while it still fits. For "hello world" where
        // "hello wo" fits and "hello wor" does not, the loop stops with count 8.
        while (count < length && getStringWidth(reverse ? text.substring(length - count - 1) : text.substring(0, count + 1)) <= width) {
            count++;
        }
        if (count < length) {
            String part = reverse ? text.substring(length - count) : text.substring(0, count);
            int space = reverse ? part.indexOf(' ') : part.lastIndexOf(' ');
            // If the first character that does not fit is a space, it is kept too, so a fit of
            // "hello" gives "hello ". Otherwise the cut moves back just past the last space, so
            // count 8 above becomes 6, also "hello ". In reverse the kept tail begins with its
            // space.
            if (text.charAt(reverse ? length - count - 1 : count) == ' ') {
                count++;
            } else if (space >= 0) {
                count = reverse ? count - space : space + 1;
            }
        }
        // Empty text stays at 0 characters; text must not be null, as length() is called on it.
        count = Math.max(count, Math.min(1, length));
        return reverse ? text.substring(length - count) : text.substring(0, count);
    }

    public float renderString(Matrix4f matrix, String text, float x, float y, int color, boolean shadow) {
        if (text == null || text.isEmpty()) {
            return x;
        }
        // Colours whose top six alpha bits are clear are drawn opaque, so 0xFF0000 becomes
        // 0xFFFF0000, and 0x03FF0000 does too.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        int current = color;
        StringBuilder segment = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A § as the last character has no code after it and is drawn as text.
            if (c == '\u00a7' && i + 1 < text.length()) {
                // The run so far is drawn in the old colour before switching, and x moves past it.
                x = renderSegment(matrix, segment.toString(), x, y, current, shadow);
                segment.setLength(0);
                char code = Character.toLowerCase(text.charAt(++i));
                if (ColorUtils.codeChars.indexOf(code) >= 0) {
                    // Keeps the caller's alpha and takes the colour from the code; codes that are
                    // neither in codeChars nor 'r' are consumed and draw nothing.
                    current = color & 0xFF000000 | ColorUtils.getIntFromCode(code);
                } else if (code == 'r') {
                    current = color;
                }
            } else {
                segment.append(c);
            }
        }
        return renderSegment(matrix, segment.toString(), x, y, current, shadow);
    }

    private float renderSegment(Matrix4f matrix, String text, float x, float y, int color, boolean shadow) {
        if (text.isEmpty()) {
            // Empty runs come from a leading code or two codes in a row, and draw nothing.
            return x;
        }
        int drawColor = shadow ? ColorUtils.getShadowColor(color) : color;
        float width = getStringWidth(text);
        int w = Math.max(1, (int) Math.ceil(width));
        int h = Math.max(1, (int) Math.ceil(fontHeight));
        String key = drawColor + ":" + text;
        // A full cache is emptied only when a new key must be added; hits never flush it.
        if (textures.size() >= MAX_TEXTURES && !textures.containsKey(key)) {
            releaseTextures();
        }
        ResourceLocation location = textures.computeIfAbsent(key, k -> upload(text, drawColor, w, h));
        GuiApi.setShaderTexture(location);
        RenderSystem.enableBlend();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Corners go (x, y+h), (x+w, y+h), (x+w, y), (x, y), each paired with the matching 0/1
        // corner of the image, so the whole w×h image covers the quad.
        builder.m_252986_(matrix, x, y + h, 0.0F).m_7421_(0.0F, 1.0F).m_5752_();
        builder.m_252986_(matrix, x + w, y + h, 0.0F).m_7421_(1.0F, 1.0F).m_5752_();
        builder.m_252986_(matrix, x + w, y, 0.0F).m_7421_(1.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix, x, y, 0.0F).m_7421_(0.0F, 0.0F).m_5752_();
        BufferUploader.m_231202_(builder.m_231175_());
        RenderSystem.disableBlend();
        // Advances by the exact float width, not the rounded-up w, so runs line up with
        // getStringWidth.
        return x + width;
    }

    private ResourceLocation upload(String text, int color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                context.isAntiAliased() ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setFont(font);
        graphics.setColor(new Color(color, true));
        // Drawing at y = ascent puts the baseline there and leaves the descent inside the
        // fontHeight-tall image.
        graphics.drawString(text, 0.0F, ascent);
        graphics.dispose();
        return Minecraft.m_91087_().m_91097_().m_118490_("gravity_font", new DynamicTexture(ImageUtils.convert(image)));
    }
}
