package brain.gravityexpansion.helper.guis.elements;

import brain.gravityexpansion.helper.guis.ElementPosition;

import java.util.function.Supplier;

/**
 * Simple class used for GUI elements texts without knowing about implementation
 */
@SuppressWarnings("WeakerAccess")
public abstract class GuiText {
	
	/**
	 * These values are fixed at creation. Only the text of a dynamic instance can change.
	 */
	public final int color;
	public final boolean shadow;
	public final ElementPosition position;
	
	/**
	 * Use static methods to create GuiTexts
	 *
	 * @see GuiText#of(ElementPosition, String, int)
	 * @see GuiText#of(ElementPosition, String, int, boolean)
	 * @see GuiText#of(String, int)
	 * @see GuiText#of(ElementPosition, Supplier, int)
	 * @see GuiText#of(ElementPosition, Supplier, int, boolean)
	 * @see GuiText#of(Supplier, int)
	 */
	private GuiText(ElementPosition position, int color, boolean shadow) {
		this.color = color;
		this.position = position;
		this.shadow = shadow;
	}
	
	/**
	 * Creates a new static text to display for GUIElement
	 *
	 * @param position The position or alignment of text in gui element
	 * @param text The displayed text
	 * @param color The text color hex
	 */
	public static GuiText of(ElementPosition position, String text, int color) {
		// Static text is fixed when created and is not null-checked.
		return new GuiStaticText(text, position, color, false);
	}
	
	/**
	 * Creates a new static text to display for GUIElement
	 *
	 * @param position The position or alignment of text in gui element
	 * @param text The displayed text
	 * @param color The text color hex
	 * @param dropShadow True if text have to be drawn with drop shadow
	 */
	public static GuiText of(ElementPosition position, String text, int color, boolean dropShadow) {
		return new GuiStaticText(text, position, color, dropShadow);
	}
	
	/**
	 * Creates a new static text to display for GUIElement.
	 * Align text in gui element to left side
	 *
	 * @param text The displayed text
	 * @param color The text color hex
	 */
	public static GuiText of(String text, int color) {
		// Left-aligned and without shadow.
		return of(ElementPosition.LEFT, text, color);
	}
	
	/**
	 * Creates a new dynamic text to display for GUIElement
	 *
	 * @param position The position or alignment of text in gui element
	 * @param text The text provider
	 * @param color The text color hex
	 */
	public static GuiText of(ElementPosition position, Supplier<String> text, int color) {
		// Dynamic text calls the supplier on every getText call, so it runs on every draw and
		// should be cheap. A null supplier is not checked and fails on the first read.
		return new GuiDynamicText(text, position, color, false);
	}
	
	/**
	 * Creates a new dynamic text to display for GUIElement
	 *
	 * @param position The position or alignment of text in gui element
	 * @param text The text provider
	 * @param color The text color hex
	 * @param dropShadow True if text have to be drawn with drop shadow
	 */
	public static GuiText of(ElementPosition position, Supplier<String> text, int color, boolean dropShadow) {
		return new GuiDynamicText(text, position, color, dropShadow);
	}
	
	/**
	 * Creates a new dynamic text to display for GUIElement.
	 * Align text in gui element to left side
	 *
	 * @param text The text provider
	 * @param color The text color hex
	 */
	public static GuiText of(Supplier<String> text, int color) {
		// Left-aligned and without shadow.
		return of(ElementPosition.LEFT, text, color);
	}
	
	/**
	 * Would be called from GUIs to retrieve text displayed in gui element
	 */
	public abstract String getText();
	
	private static class GuiStaticText extends GuiText {
		
		private final String text;
		
		/**
		 * The text is stored as given, null included.
		 */
		public GuiStaticText(String text, ElementPosition pos, int color, boolean shadow) {
			super(pos, color, shadow);
			this.text = text;
		}
		
		@Override
		public String getText() {
			return text;
		}
		
	}
	
	private static class GuiDynamicText extends GuiText {
		
		private final Supplier<String> provider;
		
		public GuiDynamicText(Supplier<String> provider, ElementPosition position, int color, boolean shadow) {
			super(position, color, shadow);
			this.provider = provider;
		}
		
		@Override
		public String getText() {
			// Whatever the supplier returns is passed on unchanged, null included.
			return provider.get();
		}
		
	}
	
}
