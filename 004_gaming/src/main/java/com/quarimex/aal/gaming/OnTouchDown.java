/*
 * Declares a single callback, onTouchDown, that receives the float x and y of a touch-down.
 */
package com.quarimex.aal.gaming;

public interface OnTouchDown {
    void onTouchDown(float x, float y);
}
