package com.quarimex.aal.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records each event it gets, with the thread, and answers with the given result. */
public class Recorder implements EventListener {
	public final List<Event> events = new CopyOnWriteArrayList<Event>();
	public final List<Thread> threads = new CopyOnWriteArrayList<Thread>();
	final List<Object> order;
	final boolean result;

	Recorder(List<Object> order, boolean result) {
		this.order = order;
		this.result = result;
	}

	public Recorder() {
		this(new CopyOnWriteArrayList<Object>(), false);
	}

	@Override
	public boolean onEvent(Event e) {
		events.add(e);
		threads.add(Thread.currentThread());
		order.add(this);
		return result;
	}
}
