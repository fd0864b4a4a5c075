/*
 * Element with an optional GuiText, exposing its alignment, text, color and shadow flag, with
 * fallback values when no text is set.
 */
package brain.gravityexpansion.helper.guis.elements;

import brain.gravityexpansion.helper.guis.ElementPosition;

import javax.annotation.Nullable;

@SuppressWarnings("WeakerAccess")
public class GuiLabel extends GuiElementBase implements IGuiLabel {
	
	protected GuiText text;
	
	public GuiLabel(int x, int y) {
		super(x, y);
	}
	
	public GuiLabel setText(@Nullable GuiText text) {
		this.text = text;
		return this;
	}
	
	@Override
	public ElementPosition getTextPosition() {
		// With no text it returns LEFT, an empty string, color -1 and no shadow.
		return text == null ? ElementPosition.LEFT : text.position;
	}
	
	@Override
	public String getText() {
		return text == null ? "" : text.getText();
	}
	
	@Override
	public int getTextColor() {
		return text == null ? -1 : text.color;
	}
	
	@Override
	public boolean dropTextShadow() {
		return text != null && text.shadow;
	}
	
}
