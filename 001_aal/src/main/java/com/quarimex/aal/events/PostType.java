/*
 * Three shared instances name where listeners run, and onMain returns the MAIN one.
 */
package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * The thread an {@link Event}'s listeners run on.
 */
@State(DevelopmentState.PRODUCTION)
public abstract class PostType {

	/**
	 * Package code tells the instances apart through getType and this enum.
	 */
	enum Type {
		MAIN,
		THREAD,
		CURRENT
	}

	public static final PostType MAIN = new PostOnMain();
	public static final PostType THREAD = new PostOnThread();
	public static final PostType CURRENT = new PostOnCurrent();

	abstract Type getType();

	public static PostType onMain() {
		return MAIN;
	}
}
