package com.quarimex.aal.gaming.collision;

import com.quarimex.aal.gaming.VisibleGameObject;

/** <p>The base interface to create custom collision detectors.
 * <br>
 * <b>See - {@link SimpleRectangle}<br>
 * {@link CircleCollision}<br>
 * {@link VisibleGameObject}</b>
 * </p>
 */
public interface BaseCollisionDetector {

	/** <p>Called when determining if a collision has occurred by a {@link VisibleGameObject}
     * Creating a custom collision detector requires overriding the <b>colliding(...)</b> method. 
     * <br><br>
     * Within the collision detector, you have access to all details of the calling object and the
     * object currently being checked. If a collision is determined, simply return true.
	 * </p>
	 * 
	 * @param me - The object this logic is pertaining. For example, the ball in an Arkanoid game.
	 * @param object - The object being looped through for collision detection, an object that <b>could</b>
	 * 					collide with this one. For example, the bricks in an Arkanoid game.
	 * @return true if a collision is met.
	 */
    public boolean colliding(VisibleGameObject me, VisibleGameObject object);

	
	
}
