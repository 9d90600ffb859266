package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Run the event listener on the same thread the event even
 * was fired from. Be very careful if you decide to use
 * this, as listeners will run on a thread that is not guaranteed
 * to be the main or a background thread. Most of the time, you shouldnt
 * use this unless you really-really know you need it
 */
@State(DevelopmentState.PRODUCTION)
public final class PostOnCurrent extends PostType {
	@Override
	Type getType() {
		// With CURRENT, the listener runs on whichever thread posted the event, so it may not be
		// the main thread.
		return Type.CURRENT;
	}
}
