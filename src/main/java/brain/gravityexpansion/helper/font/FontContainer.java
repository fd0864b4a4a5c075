/*
 * Wraps one StringCache for measuring and drawing text. The public constructors set up the cache,
 * first with a scaled Arial default and then with the requested font. copy hands the same cache to
 * a new instance. Every draw overload ends in the Matrix4f versions, which call
 * StringCache.renderString.
 */
package brain.gravityexpansion.helper.font;

import brain.gravityexpansion.helper.guis.ScaleGui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class FontContainer {
    private StringCache textFont = null;

    private FontContainer() {
    }

    public FontContainer(String fontName, int fontSize) {
        this(fontName, fontSize, null);
    }

    public FontContainer(String fontName, int fontSize, ResourceLocation resLoc) {
        this.textFont = new StringCache();
        // Runs before the try, so the cache already holds a font if the next call throws; only
        // this call passes fontSize through ScaleGui.
        textFont.setDefaultFont("Arial", (int) ScaleGui.get(fontSize), true);
        try {
            // A custom font loads only when the name is neither empty nor "default" (any case) and
            // resLoc is non-null; the two-argument constructor passes null, so it always takes the
            // default branch.
            if (fontName.isEmpty() || fontName.equalsIgnoreCase("default") || resLoc == null)
                textFont.setDefaultFont(fontName, fontSize, true);
            else
                textFont.setCustomFont(resLoc, fontSize, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float height() {
        return this.textFont.fontHeight;
    }

    public float width(String text) {
        return this.textFont.getStringWidth(text);
    }

    public FontContainer copy() {
        FontContainer font = new FontContainer();
        // Shares the cache instead of building one, so font changes made through either instance
        // show in both.
        font.textFont = this.textFont;
        return font;
    }

    public float drawStringWithShadow(GuiGraphics graphics, String text, float x, float y, int color) {
        return drawStringWithShadow(graphics.m_280168_(), text, x, y, color);
    }

    public float drawString(GuiGraphics graphics, String text, float x, float y, int color) {
        return drawString(graphics.m_280168_(), text, x, y, color);
    }

    public float drawStringWithShadow(PoseStack stack, String text, float x, float y, int color) {
        return drawStringWithShadow(stack.m_85850_().m_252922_(), text, x, y, color);
    }

    public float drawString(PoseStack stack, String text, float x, float y, int color) {
        return drawString(stack.m_85850_().m_252922_(), text, x, y, color);
    }

    public float drawStringWithShadow(Matrix4f matrix4f, String text, float x, float y, int color) {
        // The shadow pass runs first, offset by one in x and y, so the normal pass lands on top;
        // the larger of the two returned values is returned.
        float result = this.textFont.renderString(matrix4f, text, x + 1f, y + 1f, color, true);
        result = Math.max(result, this.textFont.renderString(matrix4f, text, x, y, color, false));
        return result;
    }

    public float drawString(Matrix4f matrix4f, String text, float x, float y, int color) {
        return this.textFont.renderString(matrix4f, text, x, y, color, false);
    }

    public String getName() {
        return this.textFont.usedFont().getFontName();
    }

    public StringCache getTextFont() {
        return this.textFont;
    }
}
