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
    public void draw(GuiGraphics stack, float x, float y, float sx, float sy, float alpha) {
        stack.m_280246_(1, 1, 1, alpha);
        GuiApi.renderTextureQuadBlend(stack, location, x, y, sx, sy);
    }


}
