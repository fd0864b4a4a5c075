package brain.gravityexpansion.helper.render.avatar;

import brain.gravityexpansion.helper.guis.GuiApi;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.DefaultPlayerSkin;

public class PlayerIconDefault implements IPlayerIcon {
    @Override
    public void draw(GuiGraphics stack, float x, float y, float sx, float sy, float alpha) {
        stack.m_280246_(1, 1, 1, alpha);

        GuiApi.drawFace(stack, x, y, sx, sy, 1f / 8f, DefaultPlayerSkin.m_118626_());
    }
}
