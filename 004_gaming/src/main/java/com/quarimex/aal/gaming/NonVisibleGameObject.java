package com.quarimex.aal.gaming;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * An abstract class for creating objects that aren't just for display purposes on
 * a {@link GamePanel}. Override this class for predefined or custom objects.
 * <br><br>
 * <b>This component is beta at best right now and not really ready for use.</b>
 * 
 */
@State(value=DevelopmentState.BETA)
public abstract class NonVisibleGameObject {

	private final GamePanel panel;
	/**
	 * Once kill() sets this, nothing in this class clears it, so a killed object stays dead.
	 */
	private boolean dead = false;
		
	private int curTick = 1;
	private int ticksToProcess = 1;
	
	/**
	 * Defaults to 0 until setZLayer is called; any int, including negatives, is stored as given.
	 */
	private int z;
		
	/**
	 * Abstract method to handle updating of the object. This needs to be implemented
	 * and the game logic needs to be included in this method.
	 * 
	 * @param ticks
	 */
	public abstract void update(long ticks);
	
	/**
	 * Create the object for the given panel.
	 * @param panel
	 */
	public NonVisibleGameObject(GamePanel panel) {
		// The panel is fixed for the object's whole lifetime because the field is final.
		this.panel = panel;
	}
	
	/**
	 * Get the z layer of the object.
	 * @return
	 */
	public int getZLayer() {
		return z;
	}
	
	/**
	 * Set the z layer of the object.
	 * @param zLayer
	 */
	public void setZLayer(int zLayer) {
		z = zLayer;
	}
	
	
	/**
	 * Mark the object as dead.
	 */
	public void kill() {
		dead = true;
	}
	
	/**
	 * Determine if the object is dead.
	 * @return
	 */
	public boolean isDead() {
		return dead;
	}
	
	/**
	 * Release any resources this object may be using.
	 */
	public abstract void release();
	
}
