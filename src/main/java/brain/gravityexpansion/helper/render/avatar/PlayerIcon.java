/*
 * Avatar backed by one fixed texture location, which is stretched over whatever rectangle the
 * caller asks for on each draw.
 */
package brain.gravityexpansion.helper.render.avatar;

import brain.gravityexpansion.helper.guis.GuiApi;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class PlayerIcon implements IPlayerIcon {

    private final ResourceLocation location;

    public PlayerIcon(ResourceLocation location) {
        this.location = location;
    }



    @Override
    public void draw(GuiGraphics graphics, float x, float y, float width, float height, float alpha) {
        // White with the caller's alpha goes to m_280246_ first, the same step every icon type
        // takes before drawing, so fading behaves alike.
        graphics.m_280246_(1, 1, 1, alpha);
        GuiApi.renderTextureQuadBlend(graphics, location, x, y, width, height);
    }


}
