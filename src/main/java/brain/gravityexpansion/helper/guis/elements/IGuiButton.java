/*
 * Draws a clickable button as a frame stretched from a sprite sheet, with its label laid out
 * inside the button's own width and height. draw binds the sprite, enables alpha blending and
 * picks a state: locked wins over hover, and hover wins over default. The state selects a sprite
 * row, and that region is stretched onto the button. drawText and isHover replace the label
 * behaviour inherited from IGuiLabel, so the text sits inside the button and the whole rectangle
 * counts as the hit area.
 */
package brain.gravityexpansion.helper.guis.elements;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public interface IGuiButton extends IGuiLabel, IGuiSizableElement {
	ResourceLocation defaultButtonTextures = new ResourceLocation("textures/gui/widgets.png");


	default boolean isLocked(){
		return false;
	}

	@Override
	default void drawText(int mouseX, int mouseY) {
		String text = getText();
		FontRenderer render = mc().field_71466_p;

		// Centres the text vertically in integer pixels, e.g. height 20 and font height 9 give (20
		// - 9) / 2 = 5.
		int yPos = (getHeight() - render.field_78288_b) / 2;
		switch (getTextPosition()) {
			case LEFT:
				render.func_175065_a(text, 2, yPos, getTextColor(), dropTextShadow());
				break;
			case CENTER:
				// Centres the text horizontally, e.g. width 100 and text width 40 give 50 - 20 =
				// 30.
				render.func_175065_a(text, (getWidth() / 2) - (render.func_78256_a(text) / 2), yPos, getTextColor(),
						dropTextShadow());
				break;
			case RIGHT:
				// Right-aligns the text with a 2 pixel margin, matching the 2 pixel margin used
				// for LEFT.
				render.func_175065_a(text, getWidth() - render.func_78256_a(text) - 2, yPos, getTextColor(),
						dropTextShadow());
				break;
		}
	}
	@Override
	default boolean isHover(int mouseX, int mouseY){
		// Both parent interfaces supply an isHover default, so this picks the rectangle test
		// rather than IGuiLabel's text-bounds test.
		return IGuiSizableElement.super.isHover(mouseX, mouseY);

	}


	default int getTextureX(State state){
		return 0;
	}
	default int getTextureY(State state){
		// The rows are 20 pixels apart (46, 66, 86), which matches the default texture height of
		// 20.
		switch (state) {
			case LOCKED:
				return 46;
			case DEFAULT:
				return 66;
			case HOVER:
				return 86;
		}
		throw new IllegalArgumentException("Illegal state " + state);
	}
	default int getTextureWidth(){
		return 200;
	}
	default int getTextureHeight(){
		return 20;
	}
	default int getSpriteWidth(){
		return 256;
	}
	default int getSpriteHeight(){
		return 256;
	}
	default ResourceLocation getSprite(){
		return defaultButtonTextures;
	}

	@Override
	default void draw(int mouseX, int mouseY, float partialTicks){
		ResourceLocation sprite = getSprite();
		// A null sprite skips only the frame; the text is drawn separately through drawText.
		if(sprite == null) return;
		mc().func_110434_K().func_110577_a(sprite);
		GlStateManager.func_179147_l();
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

		State state = isLocked() ?
				State.LOCKED :
				isHover(mouseX, mouseY) ?
						State.HOVER :
						State.DEFAULT;

		// Maps a getTextureWidth by getTextureHeight region of a getSpriteWidth by getSpriteHeight
		// sheet onto the button's own size at its origin.
		Gui.func_152125_a(0, 0, getTextureX(state), getTextureY(state), getTextureWidth(), getTextureHeight(),
				getWidth(), getHeight(), getSpriteWidth(), getSpriteHeight());


	}
	enum State{
		LOCKED,
		DEFAULT,
		HOVER
	}




}
