/*
 * Declares a drag callback taking start and current coordinates, move offsets and a touchedEdge
 * flag.
 */
package com.quarimex.aal.gaming;

public interface OnDragged {
	void onDragged(float startDragX, float startDragY, float currentX, 
			float currentY, float moveOffsetX, float moveOffsetY, 
			boolean touchedEdge);
}
