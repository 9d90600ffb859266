package com.quarimex.aal.util;

/**
 * Text helpers.
 */
public final class TextUtil {

	private TextUtil() { }

	/** Joins the string values of the parts. */
	public static String string(Object... parts) {
		StringBuilder text = new StringBuilder();
		for (Object part : parts) {
			text.append(part);
		}
		return text.toString();
	}
}
