package com.quarimex.aal.annotations;

/**
 * An enumeration of the available Android life cycle methods
 */
public enum LifeCycleMethod {

	/**
	 * {@link Activity#onCreate(Bundle)}
	 */
	@SuppressWarnings("javadoc")
	ON_CREATE,

	/**
	 * {@link Activity#onActivityResult(int, int, Intent)}
	 */
	@SuppressWarnings("javadoc")
	ON_ACTIVITY_RESULT,

	/**
	 * {@link Activity#onNewIntent(Intent)}
	 */
	@SuppressWarnings("javadoc")
	ON_NEW_INTENT,

	/**
	 * {@link Activity#onResume()}
	 */
	@SuppressWarnings("javadoc")
	ON_RESUME,

	/**
	 * {@link Activity#onStart()}
	 */
	@SuppressWarnings("javadoc")
	ON_START,

	/**
	 * {@link Activity#onPause()}
	 */
	@SuppressWarnings("javadoc")
	ON_PAUSE,

	/**
	 * {@link Activity#onStop()}
	 */
	@SuppressWarnings("javadoc")
	ON_STOP,

	/**
	 * {@link Activity#onLowMemory()}
	 */
	@SuppressWarnings("javadoc")
	ON_LOW_MEMORY,

	/**
	 * {@link Activity#onDestroy()}
	 */
	@SuppressWarnings("javadoc")
	ON_DESTROY
}
