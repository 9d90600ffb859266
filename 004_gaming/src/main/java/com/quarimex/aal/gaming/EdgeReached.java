package com.quarimex.aal.gaming;

/** Interface for handling an object reaching the edge of a game panel.
 * 
 * @see {@link GamePanel}
 * {@link VisibleGameObject}
 */
public interface EdgeReached {

	/** Method to be triggered when an object reaches the edge of the game panel.
	 *	You can handle these events just like any other event, such as bounce,
	 *	move, or stop on the edge, etc...
	 *	
	 * @param object - the VisibleGameObject triggering this event.
	 *  
	 * @param edge - the edge of the panel that was reached.
	 */
	void edgeReached(VisibleGameObject object, int edge);
}
