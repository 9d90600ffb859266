package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Options for the EventManager
 */
@State(DevelopmentState.PRODUCTION)
public class EventManagerConfig {

	/**
	 * The default value of {@link #eventFps}.
	 */
	public static final int DEFAULT_EPS = 40;
	/**
	 * This is the marker value for defaultMaxExecutions meaning no limit. It is negative so it
	 * cannot clash with a real count.
	 */
	public static final int UNLIMITED = -1;

	/**
	 * Each new config starts at 40; all fields here are public and mutable.
	 */
	public int eventFps = DEFAULT_EPS;

	/**
	 * The post type to use for Events. Events can override these settings, to reflect specific
	 * events that need to be handles on a main or other thread.
	 */
	public PostType postType = PostType.onMain();

	/**
	 * Whether to log every event through the EventManager for debugging purposes
	 */
	public boolean logging = false;

	/**
	 * The default maximum listener actions. Defaults to {@value #UNLIMITED} which indicates
	 * listeners will never be removed and a listener can only close by returning false
	 */
	public int defaultMaxExecutions = UNLIMITED;

	/**
	 * Sets the default event delay in milliseconds. This defaults to null,
	 * meaning events will be automatically queued at the interval specified by {@link #eventFps}
	 */
	public Long defaultDelay = null;
}
