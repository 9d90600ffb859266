package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * An event listener that can globally assign a method to receive
 * all events from the EventManager.
 */
@State(DevelopmentState.UNTESTED)
public interface AllEventListener {

	/**
	 * Called when an event is posted
	 * @param category
	 * @param args
	 */
	void onEvent(Enum category, Event args);
}
