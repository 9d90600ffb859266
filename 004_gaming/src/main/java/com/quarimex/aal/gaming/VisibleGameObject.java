package com.quarimex.aal.gaming;

import android.graphics.RectF;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.gaming.collision.CollisionListener;

/**
 * An object shown on a {@link GamePanel}: its bounds, and the {@link CollisionListener} that
 * tells how it collides.
 */
@State(value=DevelopmentState.BETA)
public class VisibleGameObject {

	private final RectF rect = new RectF();
	private CollisionListener collisionListener;

	public void setRect(float left, float top, float right, float bottom) {
		rect.set(left, top, right, bottom);
	}

	/**
	 * @param scale how many times its width and height the bounds are, from their top-left corner
	 * @return a copy of the bounds; a scale of 1 gives them as set
	 */
	public RectF getRect(int scale) {
		return new RectF(rect.left, rect.top, rect.left + rect.width() * scale,
				rect.top + rect.height() * scale);
	}

	public void setCollisionListener(CollisionListener listener) {
		collisionListener = listener;
	}

	public CollisionListener getCollisionListener() {
		return collisionListener;
	}
}
