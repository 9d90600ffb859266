package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * An event listener that can be assigned to receive events.
 */
@State(DevelopmentState.PRODUCTION)
public interface EventListener {

	/**
	 * Called when an event is posted by the event loop.
	 * @param e
	 * @return true if you consumed the event, false if it should propagate to the next listener
	 */
	boolean onEvent(Event e);
}
