package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Run the event on whatever thread is currently available to the EventManager
 */
@State(DevelopmentState.PRODUCTION)
public final class PostOnThread extends PostType {
	@Override
	Type getType() {
		// With THREAD, listener calls go to a thread managed by the EventManager.
		return Type.THREAD;
	}
}
