/*
 * Converts between packed 0xAARRGGBB ints, AWT Colors and a seventeen-entry palette indexed by the
 * characters of codeChars. It reads, replaces and scales the alpha byte, and rewrites & into the §
 * formatting prefix.
 */
package brain.gravityexpansion.helper.utils;

import java.awt.Color;

public class ColorUtils {

	/**
	 * A character's position in this string is its index into colorCodes; both hold seventeen
	 * entries.
	 */
	public static final String codeChars = "0123456789abcdefs";
	private static final int[] colorCodes = new int[]{
			0x000000, 0x0000AA, 0x00AA00, 0x00AAAA,
			0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
			0x555555, 0x5555FF, 0x55FF55, 0x55FFFF,
			0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF,
			0x3F3F3F,
	};

	/**
	 * Despite the parameter name, the layout read is ARGB: alpha comes from the top byte, followed
	 * by red, green and blue.
	 */
	public static Color decode(int rgba) {
		return new Color((rgba >> 16 & 0xFF) / 255F, (rgba >> 8 & 0xFF) / 255F, (rgba & 0xFF) / 255F, (rgba >> 24 & 0xFF) / 255F);
	}

	public static String applyColorCodes(String string) {
		return string.replace("&", "§");
	}

	public static Color getFromCode(char c) {
		// Lookups are case-sensitive. A character missing from codeChars gives index -1, and the
		// array access then throws ArrayIndexOutOfBoundsException.
		int find = codeChars.indexOf(c);
		return decode(colorCodes[find]);
	}

	public static int getIntFromCode(char c) {
		int find = codeChars.indexOf(c);
		return colorCodes[find];
	}

	public static int[] getColorCodes() {
		return colorCodes;
	}

	/**
	 * Picks the nearest entry by the difference of the whole 24-bit value, not per channel, and
	 * keeps the earlier index on ties. For example, 0xFFAA01 is 1 away from 0xFFAA00 and yields
	 * §6.
	 */
	public static String colorToMine(int color) {
		color &= 0xFFFFFF;
		int index = 0;
		for (int i = 1; i < colorCodes.length; i++) {
			if (Math.abs(color - colorCodes[i]) < Math.abs(color - colorCodes[index])) {
				index = i;
			}
		}
		return "§" + codeChars.charAt(index);
	}

	public static String colorToHex(Color color) {
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}

	public static int transferOpacity(int color, int alphaSource) {
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;
		int alpha = getOpacity(alphaSource);
		return (alpha & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
	}

	public static int getShadowColor(int color) {
		// An alpha below 4 is treated as fully opaque, and then each channel is divided by four
		// while alpha is kept: 0xFFFFFF becomes 0xFF3F3F3F.
		if((color & -67108864) == 0) {
			color |= -16777216;
		}

		color = (color & 16579836) >> 2 | color & -16777216;
		return color;
	}

	public static int getOpacity(int color) {
		return (color >> 24) & 0xFF;
	}

	public static int setOpacity(int color, int alpha) {
		return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
	}

    public static int mulAlpha(int color, float factor) {
	    // A zero alpha counts as 255 before scaling: 0x00FF0000 with factor 0.5 gives 0x7FFF0000.
	    if (getOpacity(color) == 0) {
	        return ((int) (255 * factor) << 24) | (color & 0x00FFFFFF);
        }
        return (((int) (((color >> 24) & 0xFF) * factor)) << 24) | (color & 0x00FFFFFF);
    }

	public static float getAlpha(int color) {
		return getAlphaI(color) / 255F;
	}

	public static float getRed(int color) {
		return getRedI(color) / 255F;
	}

	public static float getGreen(int color) {
		return getGreenI(color) / 255F;
	}

	public static float getBlue(int color) {
		return getBlueI(color) / 255F;
	}

	public static int getAlphaI(int color) {
		return (color >> 24) & 0xFF;
	}

	public static int getRedI(int color) {
		return (color >> 16) & 0xFF;
	}

	public static int getGreenI(int color) {
		return (color >> 8) & 0xFF;
	}

	public static int getBlueI(int color) {
		return color & 0xFF;
	}
}
