/*
 * Fallback avatar with no per-player data: each draw renders a face from
 * DefaultPlayerSkin.m_118626_() through GuiApi.drawFace.
 */
package brain.gravityexpansion.helper.render.avatar;

import brain.gravityexpansion.helper.guis.GuiApi;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.DefaultPlayerSkin;

public class PlayerIconDefault implements IPlayerIcon {
    @Override
    public void draw(GuiGraphics graphics, float x, float y, float width, float height, float alpha) {
        graphics.m_280246_(1, 1, 1, alpha);

        // The 1f / 8f value goes to drawFace together with the default skin.
        GuiApi.drawFace(graphics, x, y, width, height, 1f / 8f, DefaultPlayerSkin.m_118626_());
    }
}
