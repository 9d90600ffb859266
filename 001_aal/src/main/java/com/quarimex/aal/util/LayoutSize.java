package com.quarimex.aal.util;

/**
 * Layout configuration values.
 * Determines the size values to assign to the layout parameters.
 */
public enum LayoutSize {
	/**
	 * Names give width first, then height: MATCH_WRAP is match-parent wide and wrap-content tall.
	 */
	MATCH_MATCH,
	WRAP_MATCH,
	MATCH_WRAP,
	WRAP_WRAP,
}
