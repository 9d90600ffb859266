package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

import java.util.Arrays;

/**
 * An event posted through the {@link EventManager}: its category, the data passed with it, and
 * how the manager delivers it (post type, delay and maximum executions).
 */
@State(DevelopmentState.PRODUCTION)
public class Event {

	private final Enum category;
	private final Object[] data;
	private PostType postType;
	private final int maxExecutions;
	private final long delay;
	private int executions = 0;
	private long addTime;

	/**
	 * An event with no delay, no execution limit and no post type; EventManager's
	 * postEvent(PostType, Event) gives it one.
	 */
	public Event(Enum category, Object... data) {
		this(category, data, null, EventManagerConfig.UNLIMITED, 0);
	}

	Event(Enum category, Object[] data, PostType postType, int maxExecutions, long delay) {
		this.category = category;
		this.data = data;
		this.postType = postType;
		this.maxExecutions = maxExecutions;
		this.delay = delay;
	}

	public Enum getCategory() {
		return category;
	}

	public Object[] getData() {
		return data;
	}

	PostType postType() {
		return postType;
	}

	void setPostType(PostType postType) {
		this.postType = postType;
	}

	boolean isDelayed() {
		return delay > 0;
	}

	long delay() {
		return delay;
	}

	void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	boolean ready() {
		return System.currentTimeMillis() - addTime >= delay;
	}

	boolean isLimited() {
		return maxExecutions != EventManagerConfig.UNLIMITED;
	}

	boolean hasMore() {
		return executions < maxExecutions;
	}

	void increaseExecution(EventListener listener) {
		executions++;
	}

	int currentExecutions() {
		return executions;
	}

	int maxExecutions() {
		return maxExecutions;
	}

	/**
	 * Builds events of one category and arguments; a value pushed is added after the arguments
	 * of every event built until the next push replaces it.
	 */
	public static class Builder {
		private final Enum category;
		private final Object[] arguments;
		private Object[] pushed = new Object[0];

		public Builder(Enum category, Object... arguments) {
			this.category = category;
			this.arguments = arguments == null ? new Object[0] : arguments;
		}

		public Builder push(Object value) {
			pushed = new Object[] { value };
			return this;
		}

		public Event build(EventManagerConfig config) {
			Object[] data = Arrays.copyOf(arguments, arguments.length + pushed.length);
			System.arraycopy(pushed, 0, data, arguments.length, pushed.length);
			return EventFactory.newEvent(category, config, data);
		}
	}
}
