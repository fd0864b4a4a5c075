/*
 * Textured bar element that reports its size, its direction, the region of its bar texture and a
 * progress value read from a DoubleSupplier on each getProgress call. The public constructor needs
 * a texture and a provider; the package-private one leaves both unset for subclasses that supply
 * them another way. Setters reject null and negative values, and zero sizes are allowed.
 */
package brain.gravityexpansion.helper.guis.elements;

import brain.gravityexpansion.helper.guis.ProgressBarDirection;

import java.util.function.DoubleSupplier;

import net.minecraft.util.ResourceLocation;

public class GuiProgressBar extends GuiElementBase implements IGuiProgressBar {
	
	protected ResourceLocation texture;
	protected ProgressBarDirection direction = ProgressBarDirection.LEFT_TO_RIGHT;
	protected DoubleSupplier progressProvider;
	
	protected int width;
	protected int height;
	
	protected int textureX;
	protected int textureY;
	protected int textureWidth;
	protected int textureHeight;
	
	/**
	 * Here texture and progressProvider stay null, so getBarTexture returns null and getProgress
	 * throws NullPointerException unless a subclass overrides them.
	 */
	GuiProgressBar(int x, int y, int textureX, int textureY, int width, int height) {
		super(x, y);
		setSize(width, height);
		setTextureBarPos(textureX, textureY);
		// The texture region starts out the same size as the bar on screen; setTextureBarSize can
		// change it later.
		this.textureWidth = width;
		this.textureHeight = height;
	}
	
	public GuiProgressBar(int x, int y, int textureX, int textureY, int width, int height, ResourceLocation texture, DoubleSupplier progressProvider) {
		this(x, y, textureX, textureY, width, height);
		setBarTexture(texture);
		setProgressProvider(progressProvider);
	}
	
	public GuiProgressBar setBarTexture(ResourceLocation texture) {
		if (texture == null)
			throw new NullPointerException("texture cant be null");
		this.texture = texture;
		return this;
	}
	
	@Override
	public ResourceLocation getBarTexture() {
		return texture;
	}
	
	public GuiProgressBar setProgressProvider(DoubleSupplier progressProvider) {
		if (progressProvider == null)
			throw new NullPointerException("progressProvider cant be null");
		this.progressProvider = progressProvider;
		return this;
	}
	
	@Override
	public double getProgress() {
		// Calls the supplier every time, so the value follows its source; nothing is clamped here.
		return progressProvider.getAsDouble();
	}
	
	public GuiProgressBar setTextureBarPos(int x, int y) {
		if (x < 0 || y < 0)
			throw new IllegalArgumentException("Texture x, y cant be negative");
		this.textureX = x;
		this.textureY = y;
		return this;
	}
	
	@Override
	public int getTextureBarX() {
		return textureX;
	}
	
	@Override
	public int getTextureBarY() {
		return textureY;
	}
	
	public GuiProgressBar setTextureBarSize(int width, int height) {
		if (width < 0 || height < 0)
			throw new IllegalArgumentException("Texture width, height cant be negative");
		this.textureWidth = width;
		this.textureHeight = height;
		return this;
	}
	
	@Override
	public int getTextureBarWidth() {
		return textureWidth;
	}
	
	@Override
	public int getTextureBarHeight() {
		return textureHeight;
	}
	
	public GuiProgressBar setDirection(ProgressBarDirection direction) {
		if (direction == null)
			throw new NullPointerException("Progressbar direction cant be null");
		this.direction = direction;
		return this;
	}
	
	@Override
	public ProgressBarDirection getBarDirection() {
		return direction;
	}
	
	@Override
	public IGuiSizableElement setSize(int width, int height) {
		if (width < 0 || height < 0)
			throw new IllegalArgumentException("Width and height must be positive: " + width + ":" + height);
		this.width = width;
		this.height = height;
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
	
}
