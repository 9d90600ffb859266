/*
 * Declares a touch-up callback taking float x and y coordinates plus the boolean y2o.
 */
package com.quarimex.aal.gaming;

public interface OnTouchUp {
    void onTouchUp(float x, float y, boolean y2o);
}
