package brain.gravityexpansion.helper.render.avatar;

import net.minecraft.client.gui.GuiGraphics;

public interface IPlayerIcon {


    default void draw(GuiGraphics stack, int x, int y, int sx, int sy, float alpha) {
        draw(stack, x, (float) y, sx, sy, alpha);
    }

    void draw(GuiGraphics context, float x, float y, float sx, float sy, float alpha);

}
