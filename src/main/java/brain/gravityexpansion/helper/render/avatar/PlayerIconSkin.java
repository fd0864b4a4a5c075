/*
 * Avatar that keeps only a player's name and UUID and draws the face through GuiApi.drawFace each
 * frame. No texture is stored here.
 */
package brain.gravityexpansion.helper.render.avatar;

import brain.gravityexpansion.helper.guis.GuiApi;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;

public class PlayerIconSkin implements IPlayerIcon {
    private final String username;
    private final UUID uuid;

    public PlayerIconSkin(String username, UUID uuid) {
        this.username = username;
        this.uuid = uuid;
    }


    @Override
    public void draw(GuiGraphics graphics, float x, float y, float width, float height, float alpha) {
        graphics.m_280246_(1, 1, 1, alpha);

        // Both identifiers are passed on every draw, so any lookup of the face texture happens
        // inside GuiApi rather than in this class.
        GuiApi.drawFace(graphics, x, y, width, height, uuid, username);
    }


}
