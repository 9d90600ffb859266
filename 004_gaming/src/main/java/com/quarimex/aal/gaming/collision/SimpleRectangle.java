package com.quarimex.aal.gaming.collision;

import com.quarimex.aal.gaming.VisibleGameObject;

/**
 * For the base rectangle collision. This is intended for general purpose
 * rectangle bounding collision. 
 * 
 * Extend this class and override the colliding method for extra collision checking.
 * <br><br>
 * <b>See - {@link CollisionListener}<br>
 * {@link CircleCollision}</b>
 */	
public abstract class SimpleRectangle extends CollisionListener {

	
	@Override
	public CollisionType getCollisionType() {
		return CollisionType.SIMPLE_RECT;
	}


	@Override
	public boolean colliding(VisibleGameObject me, VisibleGameObject object) {
		// An object without a collision listener is still tested as a simple rectangle below.
		if (object.getCollisionListener() != null) {
			if (object.getCollisionListener() instanceof CircleCollision) {
				// Arguments are swapped because circleToRectangle expects the circle object first.
				return CollisionProcessor.circleToRectangle(object, me);
			} else if (object.getCollisionListener() instanceof SimpleRectangle) {
				return CollisionProcessor.simpleRectangleToSimpleRect(me.getRect(1), object.getRect(1));
			} else {
				// Any other listener type never collides with a simple rectangle.
				return false;
			}
		}
		
		return CollisionProcessor.simpleRectangleToSimpleRect(me.getRect(1), object.getRect(1));
	}
}
