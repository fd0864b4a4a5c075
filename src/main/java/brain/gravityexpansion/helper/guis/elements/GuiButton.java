/*
 * Labelled element that keeps its size, the sprite sheet and its size, and a texture origin for
 * each of the three State values; getTextureX and getTextureY return the origin for the state
 * asked for, and a locked button ignores clicks.
 */
package brain.gravityexpansion.helper.guis.elements;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

@SuppressWarnings("WeakerAccess")
public class GuiButton extends GuiLabel implements IGuiButton {
	
	protected int width;
	protected int height;
	protected int textureX_default;
	protected int textureX_hover;
	protected int textureX_locked;
	/**
	 * By default the element draws 200 by 20 regions at y 46, 66 and 86 of defaultButtonTextures
	 * on a 256 by 256 sheet, with every x at 0 until a setter changes it.
	 */
	protected int textureY_default = 66;
	protected int textureY_hover = 86;
	protected int textureY_locked = 46;
	protected int textureWidth = 200;
	protected int textureHeight = 20;
	protected int spriteWidth = 256;
	protected int spriteHeight = 256;
	protected boolean locked;
	
	@Nullable
	protected ResourceLocation sprite = defaultButtonTextures;
	
	public GuiButton(int x, int y, int width, int height) {
		super(x, y);
		setSize(width, height);
	}
	
	@Override
	public GuiButton setText(@Nullable GuiText text) {
		this.text = text;
		return this;
	}
	
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public int getHeight() {
		return height;
	}
	
	@Override
	public GuiButton setSize(int width, int height) {
		// Zero is accepted; only negative sizes throw.
		if (width < 0 || height < 0)
			throw new IllegalArgumentException("Width and height must be positive: " + width + ":" + height);
		this.width = width;
		this.height = height;
		return this;
	}
	
	@Override
	public int getTextureX(State state) {
		// A null state throws NullPointerException from the switch itself; the default branch is
		// only reached by State constants not listed here.
		switch (state) {
			case LOCKED:
				return textureX_locked;
			case DEFAULT:
				return textureX_default;
			case HOVER:
				return textureX_hover;
			default:
				throw new IllegalArgumentException("Illegal state " + state);
		}
	}
	
	@Override
	public int getTextureY(State state) {
		switch (state) {
			case LOCKED:
				return textureY_locked;
			case DEFAULT:
				return textureY_default;
			case HOVER:
				return textureY_hover;
			default:
				throw new IllegalArgumentException("Illegal state " + state);
		}
	}
	
	public GuiButton setLockedTexturePosition(int textureX, int textureY) {
		this.textureX_locked = textureX;
		this.textureY_locked = textureY;
		return this;
	}
	
	public GuiButton setHoveredTexturePosition(int textureX, int textureY) {
		this.textureX_hover = textureX;
		this.textureY_hover = textureY;
		return this;
	}
	
	public GuiButton setDefaultTexturePosition(int textureX, int textureY) {
		this.textureX_default = textureX;
		this.textureY_default = textureY;
		return this;
	}
	
	/**
	 * Sets one region for all states, so the hovered and locked button look the same as the
	 * default one.
	 */
	public GuiButton setAllTexturePosition(int textureX, int textureY) {
		this.textureX_locked = textureX;
		this.textureX_default = textureX;
		this.textureX_hover = textureX;
		
		this.textureY_locked = textureY;
		this.textureY_default = textureY;
		this.textureY_hover = textureY;
		return this;
	}
	
	public GuiButton setSprite(@Nullable ResourceLocation sprite, int spriteWidth, int spriteHeight) {
		this.sprite = sprite;
		this.spriteWidth = spriteWidth;
		this.spriteHeight = spriteHeight;
		return this;
	}
	
	public GuiButton setTextureSize(int width, int height) {
		this.textureWidth = width;
		this.textureHeight = height;
		return this;
	}
	
	@Override
	public int getTextureWidth() {
		return textureWidth;
	}
	
	@Override
	public int getTextureHeight() {
		return textureHeight;
	}
	
	@Override
	public int getSpriteWidth() {
		return spriteWidth;
	}
	
	@Override
	public int getSpriteHeight() {
		return spriteHeight;
	}
	
	@Nullable
	@Override
	public ResourceLocation getSprite() {
		return sprite;
	}
	
	@Override
	public boolean isLocked() {
		return locked;
	}
	
	@Override
	public void onMouseClicked(int mouseX, int mouseY, int mouseButton) {
		// GuiBase calls this for every visible widget under the cursor, so this check is what
		// keeps a locked button's mouse listener from running.
		if (!isLocked())
			super.onMouseClicked(mouseX, mouseY, mouseButton);
	}
	
	public GuiButton setLocked(boolean isLocked) {
		this.locked = isLocked;
		return this;
	}
	
}
