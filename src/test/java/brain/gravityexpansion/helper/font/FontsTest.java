/*
 * Checks the bundled font containers: each font type loads with its expected family name, measures
 * text without counting formatting codes, draws coloured segments and a shadow as separate
 * textured draws, keeps its string-texture cache bounded and trims text on word boundaries. Draws
 * are captured in the shared DRAWS list, which is cleared before every test, and colours are read
 * back from each draw's texture.
 */
package brain.gravityexpansion.helper.font;

import static com.mojang.blaze3d.vertex.BufferUploader.DRAWS;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferUploader.Draw;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import org.joml.Matrix4f;
import org.junit.jupiter.api.*;

class FontsTest {
    final FontContainer regular = FontType.OpenSans_Regular.getFontContainer();

    @BeforeEach
    void clear() {
        DRAWS.clear();
    }

    // rgb of an opaque pixel of the drawn text texture
    static int colorOf(Draw d) {
        // Scans the texture's pixels for the first fully opaque one and swaps its lowest and third
        // bytes; for example 0xFF0000FF gives 0xFF0000. Returns -1 when no pixel is opaque.
        for (int p : ((DynamicTexture) Minecraft.m_91087_().m_91097_().m_118506_(d.texture())).m_117991_().m_266370_()) {
            if (p >>> 24 == 0xFF) return (p & 0xFF) << 16 | p & 0xFF00 | p >> 16 & 0xFF;
        }
        return -1;
    }

    @Test
    void everyFontLoadsItsFileAndMeasuresText() {
        // Ordered to match the FontType declaration order.
        List<String> names = List.of("Open Sans Extrabold", "Open Sans Italic", "Open Sans", "Open Sans Bold Italic",
                "Open Sans Semibold", "Open Sans Bold Italic", "Open Sans Bold");
        for (FontType type : FontType.values()) {
            FontContainer f = type.getFontContainer();
            assertEquals(names.get(type.ordinal()), f.getName());
            assertTrue(f.width("Hello world") > f.width("Hello") && f.width("Hello") > 0);
            // The section-sign codes c and r add no width.
            assertEquals(f.width("Hello"), f.width("\u00a7cHel\u00a7rlo"));
            assertEquals(0, f.width(""));
        }
        assertTrue(regular.height() > 32 && regular.height() < 50);
        // The BoldItalicText container is 20/32 the height of BoldItalic, within 0.01.
        assertEquals(20 / 32f, FontType.BoldItalicText.getFontContainer().height() / FontType.BoldItalic.getFontContainer().height(), 0.01);
    }

    @Test
    void drawsColouredSegmentsAndShadow() {
        // The return value is the end x: the start at 5 plus the width of the text without its
        // colour code.
        assertEquals(5 + regular.width("Hi there"), regular.drawString(new GuiGraphics(), "Hi \u00a79there", 5, 7, 0xFF0000), 0.01);
        // The colour code splits the string into two draws, red and then blue.
        assertEquals(2, DRAWS.size());
        Draw red = DRAWS.get(0), blue = DRAWS.get(1);
        assertEquals(List.of(5f, 7f, 0xFF0000), List.of(red.vertices().get(3).x(), red.vertices().get(3).y(), colorOf(red)));
        assertEquals(5 + regular.width("Hi "), blue.vertices().get(3).x(), 0.01);
        // Code 9 gives 0x5555FF whatever the base colour was.
        assertEquals(0x5555FF, colorOf(blue));
        // Vertex 0 lies one rounded-up line height below vertex 3.
        assertEquals(Math.ceil(regular.height()), red.vertices().get(0).y() - 7, 0.01);

        DRAWS.clear();
        regular.drawStringWithShadow(new GuiGraphics(), "Hi", 5, 7, 0x00FF00);
        Draw shadow = DRAWS.get(0), text = DRAWS.get(1);
        // The shadow is offset by 1 in x and y, and each channel drops to about a quarter, 0xFF to
        // 0x3F.
        assertEquals(List.of(6f, 8f, 0x003F00), List.of(shadow.vertices().get(3).x(), shadow.vertices().get(3).y(), colorOf(shadow)));
        assertEquals(List.of(5f, 7f, 0x00FF00), List.of(text.vertices().get(3).x(), text.vertices().get(3).y(), colorOf(text)));
        // Empty text returns the start x.
        assertEquals(5, regular.drawString(new GuiGraphics(), "", 5, 7, 0));
    }

    @Test
    void aChangingCounterKeepsTheTextureCacheBounded() {
        StringCache cache = new StringCache();
        cache.setDefaultFont("SansSerif", 12, true);
        // Renders 257 distinct counter strings, each one giving a draw.
        for (int i = 0; i <= 256; i++) {
            cache.renderString(new Matrix4f(), Integer.toString(i), 0, 0, 0xFFFFFF, false);
        }
        TextureManager tm = Minecraft.m_91087_().m_91097_();
        // After 257 strings, the textures of draws 0 and 255 are no longer found in the texture
        // manager, while the newest one is.
        assertNull(tm.m_174786_(DRAWS.get(0).texture(), null));
        assertNull(tm.m_174786_(DRAWS.get(255).texture(), null));
        assertNotNull(tm.m_174786_(DRAWS.get(256).texture(), null));
    }

    @Test
    void trimsToWidthOnWordBoundaries() {
        StringCache c = regular.getTextFont();
        String t = "Hello brave new world";
        // A width that ends inside "new" keeps only whole words, with their trailing space.
        assertEquals("Hello brave ", c.trimStringToWidthSaveWords(t, c.getStringWidth("Hello brave ne"), false));
        assertEquals("Hello brave ", c.trimStringToWidthSaveWords(t, c.getStringWidth("Hello brave"), false));
        // With the last flag true, trimming keeps the end of the string instead.
        assertEquals(" world", c.trimStringToWidthSaveWords(t, c.getStringWidth("ew world"), true));
        assertEquals(t, c.trimStringToWidthSaveWords(t, 1000, false));
        // A single word wider than the limit is cut by characters.
        assertEquals("Hel", c.trimStringToWidthSaveWords("Hello", c.getStringWidth("Hel"), false));
        // Width 0 still keeps the first character.
        assertEquals("H", c.trimStringToWidthSaveWords("Hello", 0, false));
        assertEquals("", c.trimStringToWidthSaveWords("", 5, false));
    }
}
