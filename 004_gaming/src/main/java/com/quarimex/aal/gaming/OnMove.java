package com.quarimex.aal.gaming;

/** Listener for the movement of an object on a {@link GamePanel}.
 * 
 * <p>See: {@link GamePanel}<br>{@link VisibleGameObject}<br></p>
 * 
 */
public interface OnMove {

	/** Called when an object is moved.
	 * 
	 * @param x - the X value of the object being moved on its' parent GamePanel
	 * 
	 * @param y - the Y value of the object being moved on its' parent GamePanel
	 */
	void onMove(float x, float y);
}
