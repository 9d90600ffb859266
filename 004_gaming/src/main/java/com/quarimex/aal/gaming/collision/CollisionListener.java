package com.quarimex.aal.gaming.collision;

import com.quarimex.aal.gaming.VisibleGameObject;

/**
 * Abstract class to create custom collision detectors for {@link VisibleGameObject}s. 
 * Override and create a custom one if you need more control over your collisions.
 * <br>
 * <b>See - {@link SimpleRectangle}<br>
 * {@link CircleCollision}<br>
 * {@link VisibleGameObject}</b>
 */	
public abstract class CollisionListener implements BaseCollisionDetector {

	public enum CollisionType {
		SIMPLE_RECT,
		CIRCLE,
		RECT
	}
	
	/**
	 * Cached copy of getCollisionType(), filled in by the constructor.
	 */
	private CollisionType cType;

	
	/**
	 * Store the {@link CollisionType} returned by {@link #getCollisionType()}.
	 */
	public void setCollistionType() {
		// Call again if getCollisionType() can return something different after construction.
		cType = getCollisionType();
	}
	
	public abstract CollisionType getCollisionType();
	
	
	/**
	 * getCollisionType() runs here before subclass fields are initialised, so overrides must
	 * return a value that does not depend on instance fields.
	 */
	public CollisionListener() {
		setCollistionType();
	}


	/** This will be called when this {@link VisibleGameObject} has collided with another 
	 * {@link VisibleGameObject}. This gives you the ability to handle
	 * collision events. For instance, you can use this to get points, make something appear 
	 * in animation, play a sound, or whatever else your project might need.
	 * <br><br>
	 * @param object - the object that has collided with this one.
	 */
    public abstract void collidedWith(VisibleGameObject object);
    
    /** Called when two objects are no longer colliding with each other.
     * 
     * <br><br>
     * @param other - the object that is no longer colliding with this one.
     */    
    
    public abstract void noLongerCollidingWith(VisibleGameObject other);
    
	
}
