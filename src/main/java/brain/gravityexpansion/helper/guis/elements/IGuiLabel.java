/*
 * Draws a single line of text anchored at the element's origin. The text position decides whether
 * that origin is the text's left edge, centre or right edge. isHover uses the same anchoring, so
 * the hit box lines up with the drawn text. The box is as wide as the text and one font line tall.
 */
package brain.gravityexpansion.helper.guis.elements;

import brain.gravityexpansion.helper.guis.ElementPosition;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.FontRenderer;

public interface IGuiLabel extends IGuiElement {

    @Nonnull
    ElementPosition getTextPosition();

    @Nonnull
    String getText();

    int getTextColor();

    default boolean dropTextShadow() {
        return false;
    }

    @Override
    default void drawText(int mouseX, int mouseY) {
        String text = getText();
        FontRenderer render = mc().field_71466_p;
        switch (getTextPosition()) {
            case LEFT:
                render.func_175065_a(text, 0, 0, getTextColor(), dropTextShadow());
                break;
            case CENTER:
                // CENTER starts the text half its width to the left, e.g. width 40 draws from -20
                // to 20.
                render.func_175065_a(text, -(render.func_78256_a(text) / 2), 0, getTextColor(), dropTextShadow());
                break;
            case RIGHT:
                render.func_175065_a(text, -render.func_78256_a(text), 0, getTextColor(), dropTextShadow());
                break;
        }
    }

    @Override
    default boolean isHover(int mouseX, int mouseY) {
        FontRenderer render = mc().field_71466_p;
        int width = render.func_78256_a(getText());
        // All bounds are inclusive and measured from the same origin that drawText uses, and the
        // vertical extent is one font line from 0 down.
        switch (getTextPosition()) {
            case LEFT:
                return mouseX >= 0 && mouseX <= width &&
                        mouseY >= 0 && mouseY <= render.field_78288_b;
            case CENTER:
                return mouseX >= -(width / 2) && mouseX <= (width / 2) &&
                        mouseY >= 0 && mouseY <= render.field_78288_b;
            case RIGHT:
                return mouseX >= -width && mouseX <= 0 &&
                        mouseY >= 0 && mouseY <= render.field_78288_b;
        }
        return false;
    }
}
