package com.quarimex.aal.control.internal;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * SubViewControllers are lightweight ViewControllers that do not have own lifecycle events.
 */
@State(DevelopmentState.ALPHA)
public interface SubViewController {

	/**
	 * Tell the ViewController that was used to create this SubController to open
	 * a new screen
	 */
	public void gotoScreen(Class<?> clazz);
}
