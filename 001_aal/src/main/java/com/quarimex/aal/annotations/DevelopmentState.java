package com.quarimex.aal.annotations;

/**
 * An enumeration of the available development states.
 */
public enum DevelopmentState {

	/**
	 * A feature or class that is in the early stages of development.
	 * These are subject to completely change in the future
	 * AND the signatures or API documentation for these classes or methods
	 * are likely to change or undergo additions.
	 */
	@SuppressWarnings("javadoc")
	ALPHA,

	/**
	 * A feature or class that is in the secondary stages of development
	 * These are subject to completely change in the future
	 * BUT per modifications will undergo attempts at not altering the
	 * signatures or API of these classes
	 */
	@SuppressWarnings("javadoc")
	BETA,

	/**
	 * A feature or class that is Feature Complete but may not be debugged
	 */
	@SuppressWarnings("javadoc")
	UNTESTED,

	/**
	 * These classes are in full API freeze and will not change signature or accidentally for any reason
	 */
	@SuppressWarnings("javadoc")
	PRODUCTION
}
