package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Makes the {@link Event}s that EventManager posts, taking the post type, maximum executions and
 * delay that are not given from the {@link EventManagerConfig}.
 */
@State(DevelopmentState.PRODUCTION)
final class EventFactory {

	private EventFactory() { }

	static Event newEvent(Enum category, EventManagerConfig config, Object... data) {
		return newEventMax(config.defaultMaxExecutions, category, config, data);
	}

	static Event newEventMax(int max, Enum category, EventManagerConfig config, Object... data) {
		long delay = config.defaultDelay == null ? 0 : config.defaultDelay;
		return newDelayedEventMax(max, category, delay, config, data);
	}

	static Event newDelayedEvent(Enum category, long delay, EventManagerConfig config, Object... data) {
		return newDelayedEventMax(config.defaultMaxExecutions, category, delay, config, data);
	}

	static Event newDelayedEventMax(int max, Enum category, long delay, EventManagerConfig config,
			Object... data) {
		return new Event(category, data, config.postType, max, delay);
	}
}
