/*
 * Base widget that holds a position, a visibility flag and three optional listeners for clicks,
 * key presses and hover tips. Each input method forwards to its listener when one is set, and
 * otherwise does nothing or returns false.
 */
package brain.gravityexpansion.helper.guis.elements;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.gui.Gui;

@SuppressWarnings({"WeakerAccess", "unused"})
public class GuiElementBase extends Gui implements IGuiElement {
	
	protected int x;
	protected int y;
	
	protected KeyboardEvent keyboardEvent;
	protected MouseEvent mouseEvent;
	protected HoverTipsEvent tipsEvent;
	private boolean visible = true;
	
	public GuiElementBase(int x, int y) {
		setPos(x, y);
	}
	
	@Override
	public GuiElementBase setPos(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	@Override
	public int getX() {
		return x;
	}
	
	@Override
	public int getY() {
		return y;
	}
	
	@Override
	public void onMouseClicked(int mouseX, int mouseY, int mouseButton) {
		if (mouseEvent != null) mouseEvent.onClick(mouseX, mouseY, mouseButton);
	}
	
	@Override
	public boolean handleKeyboard(char enteredChar, int pressedButton) {
		// Returns false when there is no listener, so GuiBase goes on to the next widget and then
		// to its own key handling.
		return keyboardEvent != null && keyboardEvent.onKeyPress(enteredChar, pressedButton);
	}
	
	@Override
	public void getHoverInfo(int mouseX, int mouseY, @Nonnull List<String> info) {
		if (tipsEvent != null) tipsEvent.getHoverTips(info, mouseX, mouseY);
	}
	
	public GuiElementBase onKeyboardEvent(@Nullable KeyboardEvent event) {
		this.keyboardEvent = event;
		return this;
	}
	
	public GuiElementBase onMouseEvent(@Nullable MouseEvent event) {
		this.mouseEvent = event;
		return this;
	}
	
	public GuiElementBase onMouseEvent(@Nullable IntConsumer event) {
		// Wraps a callback that only takes the button and drops the coordinates; both overloads
		// write the same field, so the later call replaces the earlier listener, and null removes
		// it.
		this.mouseEvent = event == null ? null : (x, y, button) -> event.accept(button);
		return this;
	}
	
	public GuiElementBase onHoverTipsEvent(@Nullable HoverTipsEvent event) {
		this.tipsEvent = event;
		return this;
	}
	
	public GuiElementBase onHoverTipsEvent(@Nullable Consumer<List<String>> event) {
		// Same wrapping for tips: the callback only gets the list to append to.
		this.tipsEvent = event == null ? null : (tips, x, y) -> event.accept(tips);
		return this;
	}
	
}
