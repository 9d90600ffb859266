package com.quarimex.aal.gaming.collision;

import android.graphics.RectF;

import com.quarimex.aal.gaming.VisibleGameObject;

/**
 * The overlap tests of the collision detectors. A circle is the one inscribed in the object's
 * bounds; shapes that only touch do not collide.
 */
public final class CollisionProcessor {

	private CollisionProcessor() { }

	public static boolean simpleRectangleToSimpleRect(RectF a, RectF b) {
		return RectF.intersects(a, b);
	}

	public static boolean circleToRectangle(VisibleGameObject circle, VisibleGameObject rectangle) {
		RectF c = circle.getRect(1);
		RectF r = rectangle.getRect(1);
		float dx = c.centerX() - Math.max(r.left, Math.min(c.centerX(), r.right));
		float dy = c.centerY() - Math.max(r.top, Math.min(c.centerY(), r.bottom));
		float radius = radius(c);
		return dx * dx + dy * dy < radius * radius;
	}

	public static boolean circleToCircle(VisibleGameObject a, VisibleGameObject b) {
		RectF ra = a.getRect(1);
		RectF rb = b.getRect(1);
		float dx = ra.centerX() - rb.centerX();
		float dy = ra.centerY() - rb.centerY();
		float reach = radius(ra) + radius(rb);
		return dx * dx + dy * dy < reach * reach;
	}

	private static float radius(RectF bounds) {
		return Math.min(bounds.width(), bounds.height()) / 2;
	}
}
