/*
 * Contract for drawing a player avatar into a rectangle at a given alpha; the int overload only
 * forwards to the float version.
 */
package brain.gravityexpansion.helper.render.avatar;

import net.minecraft.client.gui.GuiGraphics;

public interface IPlayerIcon {


    default void draw(GuiGraphics graphics, int x, int y, int width, int height, float alpha) {
        draw(graphics, x, (float) y, width, height, alpha);
    }

    void draw(GuiGraphics graphics, float x, float y, float width, float height, float alpha);

}
