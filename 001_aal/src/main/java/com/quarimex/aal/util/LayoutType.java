package com.quarimex.aal.util;

/**
 * The available layout types the LayoutUtil can automatically create
 * giving the input values of LayoutType and {@link LayoutSize}.
 */
public enum LayoutType {
	RELATIVE,
	LINEAR,
	FRAME,
	/**
	 * VIEWGROUP is also what LayoutUtil.newParams returns for any type it does not list.
	 */
	VIEWGROUP
}
