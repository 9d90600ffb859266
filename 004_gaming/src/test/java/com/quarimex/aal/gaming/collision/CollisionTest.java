/*
 * Robolectric tests of the collision detectors: circles, circle against rectangle, rectangles, and
 * a detector of another kind or none at all. Objects are built with object(), and collide() asks
 * both sides, so every case it covers also checks that the answer is symmetric.
 */
package com.quarimex.aal.gaming.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarimex.aal.gaming.VisibleGameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollisionTest {

	/**
	 * Ball and Brick take their collision test from CircleCollision and SimpleRectangle; their
	 * empty callbacks are not exercised here.
	 */
	static class Ball extends CircleCollision {
		@Override public void collidedWith(VisibleGameObject object) { }
		@Override public void noLongerCollidingWith(VisibleGameObject other) { }
	}

	static class Brick extends SimpleRectangle {
		@Override public void collidedWith(VisibleGameObject object) { }
		@Override public void noLongerCollidingWith(VisibleGameObject other) { }
	}

	/** A detector of another kind, which circles and simple rectangles never collide with. */
	static class Ghost extends CollisionListener {
		@Override public CollisionType getCollisionType() { return CollisionType.RECT; }
		@Override public boolean colliding(VisibleGameObject me, VisibleGameObject object) { return true; }
		@Override public void collidedWith(VisibleGameObject object) { }
		@Override public void noLongerCollidingWith(VisibleGameObject other) { }
	}

	private static VisibleGameObject object(CollisionListener listener, float left, float top,
			float right, float bottom) {
		VisibleGameObject object = new VisibleGameObject();
		object.setRect(left, top, right, bottom);
		object.setCollisionListener(listener);
		return object;
	}

	/** Asks both objects' detectors, which must agree. */
	private static boolean collide(VisibleGameObject a, VisibleGameObject b) {
		boolean ab = a.getCollisionListener().colliding(a, b);
		assertEquals(ab, b.getCollisionListener().colliding(b, a));
		return ab;
	}

	@Test
	public void circles() {
		VisibleGameObject ball = object(new Ball(), 0, 0, 10, 10);
		// The ball has centre (5,5) and radius 5. This one has centre (13,5), 8 away, less than
		// the 10 the two radii reach. The next is 10 away and only touches.
		assertTrue(collide(ball, object(new Ball(), 8, 0, 18, 10)));
		assertFalse(collide(ball, object(new Ball(), 10, 0, 20, 10)));
		// Bounding boxes overlap at the corner, the round edges do not.
		assertFalse(collide(ball, object(new Ball(), 8, 8, 18, 18)));
	}

	@Test
	public void circleAndRectangle() {
		VisibleGameObject ball = object(new Ball(), 0, 0, 10, 10);
		// Against the ball's centre (5,5) and radius 5, this brick's nearest point is (9,5), 4
		// away, so 16 < 25. The next brick covers the centre, giving 0.
		assertTrue(collide(ball, object(new Brick(), 9, 2, 20, 8)));
		assertTrue(collide(ball, object(new Brick(), -5, -5, 20, 20)));
		// The nearest points here are (10,5) and then (9,9), at squared distances 25 and 32,
		// neither below 25.
		assertFalse(collide(ball, object(new Brick(), 10, 0, 20, 10)));
		// Near the corner: the ball's box overlaps the brick, its round edge does not.
		assertFalse(collide(ball, object(new Brick(), 9, 9, 20, 20)));
	}

	@Test
	public void rectangles() {
		VisibleGameObject brick = object(new Brick(), 0, 0, 10, 10);
		// These overlap in the square from 9 to 10 on both axes; the next only shares the edge x =
		// 10.
		assertTrue(collide(brick, object(new Brick(), 9, 9, 20, 20)));
		assertFalse(collide(brick, object(new Brick(), 10, 0, 20, 10)));
	}

	@Test
	public void otherKindsNeverCollideAndNoListenerIsARectangle() {
		VisibleGameObject ghost = object(new Ghost(), 0, 0, 10, 10);
		// colliding is called directly because Ghost's own answer is always true, so collide()'s
		// agreement check would fail.
		assertFalse(new Ball().colliding(object(new Ball(), 0, 0, 10, 10), ghost));
		assertFalse(new Brick().colliding(object(new Brick(), 0, 0, 10, 10), ghost));

		// Taken as a circle, this object would be out of the ball's reach.
		VisibleGameObject plain = object(null, 9, 2, 20, 8);
		// Taken as a rectangle, its nearest point to the ball's centre (5,5) is (9,5), 4 away and
		// inside radius 5.
		assertTrue(new Ball().colliding(object(new Ball(), 0, 0, 10, 10), plain));
		assertTrue(new Brick().colliding(object(new Brick(), 0, 0, 10, 10), plain));
	}
}
