package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Run the event listener on the main/UI thread
 */
@State(DevelopmentState.PRODUCTION)
public final class PostOnMain extends PostType {
	@Override
	Type getType() {
		// With MAIN, listener calls go to the main/UI thread, where views may be touched.
		return Type.MAIN;
	}
}
