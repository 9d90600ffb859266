/*
 * Declares a single no-argument callback, onDragStop, for the end of a drag.
 */
package com.quarimex.aal.gaming;

public interface OnDragStop {
	void onDragStop();
}
