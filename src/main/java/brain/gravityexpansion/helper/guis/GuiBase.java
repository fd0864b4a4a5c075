/*
 * Container screen that draws a list of IGuiElement widgets over a textured background. Subclasses
 * add widgets with addElement after the base func_73866_w_ has emptied the list. Each frame runs a
 * background pass (texture, the drawBackgroundGui hook, widget draw, slot hit items), then a
 * foreground pass (widget drawText), then a tooltip pass built from widget hover info. Clicks and
 * key presses go to visible widgets as GUI-relative coordinates, found by subtracting
 * field_147003_i and field_147009_r. The public helpers draw for subclasses using the same
 * offsets.
 */
package brain.gravityexpansion.helper.guis;

import brain.gravityexpansion.helper.containers.ContainerBase;
import brain.gravityexpansion.helper.containers.slots.BaseSlot;
import brain.gravityexpansion.helper.guis.elements.IGuiElement;
import brain.gravityexpansion.helper.utils.GuiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.opengl.GL11;

/**
 * Gui base class
 * Draws all installed IGuiElement elements
 *
 * @param <Tile> Tile type
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class GuiBase<Tile extends TileEntity> extends GuiContainer {
	
	// Widgets in insertion order, which is also the order for drawing, tooltips and input; the
	// list is rebuilt from empty each time func_73866_w_ runs.
	protected final List<IGuiElement> elements = new ArrayList<>();
	// Sheet size handed to every func_73729_b call, so u and v address pixels of a sheet this
	// large; set both for sheets that are not 256 by 256.
	protected int spriteWidth = 256;
	protected int spriteHeight = 256;
	
	public GuiBase(ContainerBase<Tile> container) {
		super(container);
	}
	
	/**
	 * Hook for drawing an additional background, called after the texture from {@link #getTexture()} is drawn
	 */
	protected void drawBackgroundGui(int mouseX, int mouseY, float partialTicks) {
	
	}
	
	@Nullable
	public abstract ResourceLocation getTexture();
	
	@SuppressWarnings("unchecked")
	public ContainerBase<Tile> getContainer() {
		// The cast to ContainerBase is checked at run time and throws ClassCastException for any
		// other container class; the Tile argument is not checked.
		return (ContainerBase<Tile>) field_147002_h;
	}
	
	public Tile getTile() {
		return getContainer().getTileEntity();
	}
	
	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
		// The list is cleared after super, so an overriding subclass must call super first and
		// then add its elements; otherwise its elements are wiped.
		elements.clear();
	}
	
	public <E extends IGuiElement> E addElement(E element) {
		elements.add(element);
		return element;
	}
	
	@Override
	public void func_146977_a(@NotNull Slot slotIn) {
		super.func_146977_a(slotIn);
		GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
	}
	
	@Override
	@Deprecated
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
		// Reset texture state
		GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
		GlStateManager.func_179147_l();
		
		// Draw texture
		ResourceLocation texture = getTexture();
		if (texture != null) {
			bindTexture(texture);
			// Draws the field_146999_f by field_147000_g region starting at u, v 0, 0; the
			// overridden func_73729_b adds the GUI offset.
			func_73729_b(0, 0, 0, 0, field_146999_f, field_147000_g);
		}
		
		// Reset texture state
		GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
		
		// Draw inner background
		drawBackgroundGui(mouseX, mouseY, partialTicks);
		// Draw elements background
		for (IGuiElement widget : elements) {
			if (!widget.isVisible())
				continue;
			
			GlStateManager.func_179094_E();
			int x = widget.getX();
			int y = widget.getY();
			// The widget is drawn at its screen position but gets mouse coordinates relative to
			// the GUI, not to itself: with field_147003_i 40, widget x 10 and mouseX 65, drawing
			// starts at screen x 50 and the widget receives 25.
			GlStateManager.func_179109_b(x + field_147003_i, y + field_147009_r, 100.0F);
			widget.draw(mouseX - field_147003_i, mouseY - field_147009_r, partialTicks);
			GlStateManager.func_179121_F();
		}
		
		// Draw slots hit item
		GlStateManager.func_179147_l();
		GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 0.3F);
		// Only BaseSlot entries for which func_75216_d returns false show their hit item, drawn at
		// the slot position plus the GUI offset under the 0.3 alpha set here.
		for (Object slot : field_147002_h.field_75151_b)
			if (slot instanceof BaseSlot) {
				BaseSlot s = (BaseSlot) slot;
				if (!s.func_75216_d()) {
					ItemStack hit = s.getHitItem();
					if (hit != null)
						drawHitItem(hit, field_147003_i + s.field_75223_e, field_147009_r + s.field_75221_f);
				}
			}
		
		// Reset rendering state
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.func_179084_k();
		GlStateManager.func_179145_e();
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		super.func_73863_a(mouseX, mouseY, partialTicks);
		
		// Every visible widget under the cursor appends its lines, so overlapping widgets give one
		// combined tooltip in list order.
		ArrayList<String> tips = new ArrayList<>();
		for (IGuiElement widget : elements) {
			if (widget.isVisible() && widget.isHover(mouseX - field_147003_i, mouseY - field_147009_r)) {
				widget.getHoverInfo(mouseX - field_147003_i, mouseY - field_147009_r, tips);
			}
		}
		
		if (tips.isEmpty())
			return;
		
		// The +100 and -100 shifts cancel, so no net translation is left for later drawing.
		GlStateManager.func_179109_b(0.0F, 0.0F, 100.0F);
		drawHoveringText(tips, mouseX, mouseY, field_146289_q);
		GlStateManager.func_179109_b(0.0F, 0.0F, -100.0F);
	}
	
	private void drawHitItem(ItemStack item, int x, int y) {
		GlStateManager.func_179145_e();
		GlStateManager.func_179126_j();
		field_146296_j.func_180450_b(item, x, y);
		// The raise comes after the item is rendered and the next step takes 100 back off, so
		// field_77023_b ends where it started, e.g. 0 to 100 to 0.
		float zLevel = field_146296_j.field_77023_b += 100.0f;
		GlStateManager.func_179140_f();
		GlStateManager.func_179097_i();
		field_146296_j.field_77023_b = zLevel - 100.0f;
	}
	
	@Override
	protected void func_146979_b(int mouseX, int mouseY) {
		// Draw elements name
		for (IGuiElement widget : elements) {
			if (!widget.isVisible())
				continue;
			
			int x = widget.getX();
			int y = widget.getY();
			GlStateManager.func_179094_E();
			// Unlike the background pass, this translation leaves out field_147003_i and
			// field_147009_r, and drawText gets the raw mouseX and mouseY.
			GlStateManager.func_179109_b(x, y, 100.0F);
			widget.drawText(mouseX, mouseY);
			GlStateManager.func_179121_F();
		}
	}
	
	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		super.func_73864_a(mouseX, mouseY, mouseButton);
		
		for (IGuiElement widget : elements) {
			// There is no stop after the first hit: every visible widget under the cursor gets the
			// click, after super has handled it.
			if (widget.isVisible() && widget.isHover(mouseX - field_147003_i, mouseY - field_147009_r)) {
				widget.onMouseClicked(mouseX - field_147003_i, mouseY - field_147009_r, mouseButton);
			}
		}
	}
	
	@Override
	protected void func_73869_a(char enteredChar, int pressedButton) throws IOException {
		// The first visible widget that returns true consumes the key and super is skipped, so
		// super only sees keys no widget claimed.
		for (IGuiElement widget : elements)
			if (widget.isVisible() && widget.handleKeyboard(enteredChar, pressedButton))
				return;
		super.func_73869_a(enteredChar, pressedButton);
	}
	
	// API
	
	protected void bindTexture(ResourceLocation texture) {
		field_146297_k.field_71446_o.func_110577_a(texture);
	}
	
	/** Draw rectangle from u, v to uPosition, vPosition if width and height of texture are spriteWidth, spriteHeight */
	public void func_73729_b(int x, int y, int u, int v, int width, int height) {
		Gui.func_146110_a(field_147003_i + x, field_147009_r + y, u, v, width, height, spriteWidth, spriteHeight);
	}
	
	/** Draw whole fluid tank at position guiX, guiY, with provided width, hight, fluid and fluid capacity */
	@SuppressWarnings("SameParameterValue")
	public void drawGuiTank(int guiX, int guiY, int width, int height, int capacity, FluidStack fluid) {
		// A null stack or an amount of zero or less draws nothing; otherwise the tank always fills
		// from bottom to top at the offset position.
		if (fluid != null && fluid.amount > 0) {
			GuiUtils.renderGuiTank(
					field_147003_i + guiX,
					field_147009_r + guiY,
					width,
					height,
					capacity,
					fluid.getFluid(),
					fluid.amount,
					field_73735_i,
					ProgressBarDirection.DOWN_TO_UP
			);
		}
	}
	
	/** Draws the text without dropping shadow */
	public void drawText(String text, int guiX, int guiY, int HEXColor) {
		drawText(text, guiX, guiY, HEXColor, false);
	}
	
	public void drawText(String text, int guiX, int guiY, int HEXColor, boolean shadow) {
		// Unlike func_73729_b, the text helpers pass guiX and guiY to field_146289_q without
		// adding the GUI offset.
		if (shadow) {
			field_146289_q.func_175063_a(text, guiX, guiY, HEXColor);
		} else {
			field_146289_q.func_78276_b(text, guiX, guiY, HEXColor);
		}
	}
	
	/** Draws the text centered by x */
	public void drawTextC(String text, int guiX, int guiY, int HEXColor) {
		drawTextC(text, guiX, guiY, HEXColor, false);
	}
	
	/** Draws the text centered by x */
	public void drawTextC(String text, int guiX, int guiY, int HEXColor, boolean shadow) {
		// Halving uses integer division: a 31-pixel text at guiX 88 starts at 88 - 15 = 73.
		drawText(text, guiX - getTextWidth(text) / 2, guiY, HEXColor, shadow);
	}
	
	/** Draws the text centered by gui-width */
	public void drawTextC(String text, int guiY, int HEXColor) {
		drawTextC(text, guiY, HEXColor, false);
	}
	
	/** Draws the text centered by gui-width */
	public void drawTextC(String text, int guiY, int HEXColor, boolean shadow) {
		drawTextC(text, field_146999_f / 2, guiY, HEXColor, shadow);
	}
	
	/** Draws the text right by x */
	public void drawTextR(String text, int guiX, int guiY, int HEXColor) {
		drawTextR(text, guiX, guiY, HEXColor, false);
	}
	
	/** Draws the text right by x */
	public void drawTextR(String text, int guiX, int guiY, int HEXColor, boolean shadow) {
		drawText(text, guiX - getTextWidth(text), guiY, HEXColor, shadow);
	}
	
	public int getTextWidth(String text) {
		return field_146289_q.func_78256_a(text);
	}
	
	/** Draw a progressbar at position (X, Y) with specific size (width, height), texture coords (u, v), completion */
	public void drawProgressBar(int x, int y, int textureX, int textureY, int width, int height, double completion, int direction) {
		// Clamps completion into 0 to 1; a NaN becomes 1 because the first comparison fails.
		completion = completion < 1.0d ? completion : 1.0d; // No more than 1
		completion = 0.0d > completion ? 0.0d : completion; // Clear negative values
		// Any direction above 3 inverts the fill and is reduced modulo 4: direction 5 with
		// completion 0.25 becomes direction 1 with 0.75.
		if (direction > 3) { // Revers progressbar
			completion = 1.0 - completion;
			direction = direction % 4;
		}
		// Even directions scale the width and odd ones the height, truncated: 0.75 of height 16
		// gives 12.
		int size = (int) (completion * (float) (direction % 2 == 0 ? width : height));
		switch (direction) {
			case 0: // From left to right
				func_73729_b(x, y, textureX, textureY, size, height);
				break;
			case 1: // From up to down
				func_73729_b(x, y, textureX, textureY, width, size);
				break;
			case 2: // From right to left
				// With width 22 and size 11, the screen x and the texture u both move right by 11,
				// so the right half of the bar shows.
				func_73729_b(x + width - size, y, (textureX + width) - size, textureY, size, height);
				break;
			case 3: // From down to up
				func_73729_b(x, y + height - size, textureX, (textureY + height) - size, width, size);
				break;
			// Negative directions end up here and draw nothing.
			default:
				break;
		}
	}
	
	public void drawHoverText(String text, int guiX, int guiY, int width, int height, int mouseX, int mouseY) {
		drawHoverText(Collections.singletonList(text), guiX, guiY, width, height, mouseX, mouseY);
	}
	
	public void drawHoverText(List<String> text, int guiX, int guiY, int width, int height, int mouseX, int mouseY) {
		int boxX = guiX + this.field_147003_i;
		int boxY = guiY + this.field_147009_r;
		// The hit box is half-open and in screen coordinates: with field_147003_i 40, guiX 10 and
		// width 16, mouseX 50 to 65 shows the text and 66 does not.
		if (mouseX < boxX || mouseX >= (boxX + width) || mouseY < boxY || mouseY >= (boxY + height))
			return;
		
		drawHoveringText(text, mouseX, mouseY, field_146289_q);
	}
	
}
