package com.quarimex.aal.control.internal;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.control.Controller;

/**
 * The Controller of a model.
 */
@State(DevelopmentState.UNTESTED)
public abstract class Model extends Controller {

	/**
	 * @param startup whether to register with the shared EventManager
	 */
	protected Model(boolean startup) {
		super(startup);
	}
}
