package com.quarimex.aal.gaming.collision;

import com.quarimex.aal.gaming.VisibleGameObject;

/**
 * For the base circle collision. This is intended for general purpose
 * circle bounding collision. 
 * 
 * Extend this class and override the colliding method for extra collision checking.
 * <br><br>
 * <b>See - {@link CollisionListener}<br>
 * {@link SimpleRectangle}</b>
 */	
public abstract class CircleCollision extends CollisionListener {

	
	@Override
	public CollisionType getCollisionType() {
		return CollisionType.CIRCLE;
	}
	
	@Override
	public boolean colliding(VisibleGameObject me, VisibleGameObject object) {
		// An object without a collision listener is still tested, treated as a rectangle below.
		if (object.getCollisionListener() != null) {
			if (object.getCollisionListener() instanceof SimpleRectangle) {
				// circleToRectangle takes the circle first, so this object goes first here.
				return CollisionProcessor.circleToRectangle(me, object);
			} else if (object.getCollisionListener() instanceof CircleCollision) {
				return CollisionProcessor.circleToCircle(me, object);
			} else {
				// Any other listener type never collides with a circle.
				return false;
			}
		} 
		return CollisionProcessor.circleToRectangle(me, object);
	}
}
