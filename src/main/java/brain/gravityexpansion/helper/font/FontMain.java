/*
 * Caches five FontContainer instances from FontType constants in private static fields, fetched
 * once when the class is initialised.
 */
package brain.gravityexpansion.helper.font;

public class FontMain {
    private static final FontContainer extrabold = FontType.OpenSans_ExtraBold.getFontContainer();
    private static final FontContainer italic = FontType.OpenSans_Italic.getFontContainer();
    private static final FontContainer regular = FontType.OpenSans_Regular.getFontContainer();
    /**
     * Takes BoldItalic, built with 32, not BoldItalicText, which uses the same font file with 20.
     */
    private static final FontContainer bolditalic = FontType.BoldItalic.getFontContainer();
    private static final FontContainer semibold = FontType.SemiBold.getFontContainer();

}
