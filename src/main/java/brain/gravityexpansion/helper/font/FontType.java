/*
 * Lists the mod's font variants, each constant building one FontContainer from a name, a number
 * and a TrueType resource in the gravityexpansion namespace, which getFontContainer hands out.
 * Each container is created once, when the enum class initialises, and every caller shares that
 * instance.
 */
package brain.gravityexpansion.helper.font;

import net.minecraft.resources.ResourceLocation;

public enum FontType {

    OpenSans_ExtraBold(new FontContainer("extra",32, new ResourceLocation("gravityexpansion","fonts/opensans_extrabold.ttf"))),
    OpenSans_Italic(new FontContainer("italic",32, new ResourceLocation("gravityexpansion","fonts/opensans_italic.ttf"))),
    OpenSans_Regular(new FontContainer("regular",32, new ResourceLocation("gravityexpansion","fonts/opensans_regular.ttf"))),
    BoldItalic(new FontContainer("BoldItalic",32, new ResourceLocation("gravityexpansion","fonts/opensans-bolditalic.ttf"))),
    SemiBold(new FontContainer("SemiBold",32, new ResourceLocation("gravityexpansion","fonts/opensans_semibold.ttf"))),
    /**
     * Same name and font file as BoldItalic; only the number, 20 instead of 32, differs, so the
     * name string alone does not tell the two constants apart.
     */
    BoldItalicText(new FontContainer("BoldItalic",20, new ResourceLocation("gravityexpansion","fonts/opensans-bolditalic.ttf"))),
    OpenSans_Bold(new FontContainer("Bold",32, new ResourceLocation("gravityexpansion","fonts/opensans_bold.ttf")))

    ;
    private final FontContainer fontContainer;


    FontType(FontContainer fontContainer){
        this.fontContainer = fontContainer;
    }

    public FontContainer getFontContainer() {
        return fontContainer;
    }
}
