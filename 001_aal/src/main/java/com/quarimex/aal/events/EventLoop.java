package com.quarimex.aal.events;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.util.ThreadManager;

/**
 * A loop that repeatedly runs an action at a fixed interval on a thread of the
 * shared ThreadManager.
 * <p />
 * Other notes:
 * <p />
 * The *first* run in the loop will be delayed by the delay time, which defaults to 0. This allows you to initialize other things before your loop starts
 * executing
 * <p />
 * Call {@link #dispose()} when the loop is no longer needed, e.g. during your Activity's onDestroy
 * event. Otherwise your Activity may leak memory!
 *
 */
@State(DevelopmentState.PRODUCTION)
class EventLoop {
	private final Runnable action;
	private volatile boolean running = false;
	private int delayTime = 0;
	private int interval = 1000;
	private boolean autoStop = true;
	private boolean wasRunning = false;

	private final Runner tRunner = new Runner();
	/**
	 * This is static and shared by every loop; each constructor reassigns it from
	 * getInstance(true).
	 */
	private static ThreadManager manager;

	public EventLoop(Runnable loopAction) {
		action = loopAction;
		manager = ThreadManager.getInstance(true);
	}

	/**
	 * Update the thread counts of the pool shared by all EventLoops.
	 */
	public final void updateThreadCounts(int coreCount, int maxThreads) {
		manager.setThreadCount(coreCount, maxThreads);
	}

	public final void initialize() {
		start();
	}

	public final void start() {
		running = true;
		manager.execute(tRunner);
	}

	public final boolean isRunning() {
		return running;
	}

	public final void stop() {
		// Only the flag is cleared; the runner exits after its current action and sleep, up to one
		// interval later.
		running = false;
	}

	public final void dispose() {
		stop();
		manager.remove(tRunner);
	}

	public final void setAutoStop(boolean autoStop) {
		this.autoStop = autoStop;
	}

	public final int getInterval() {
		return interval;
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}

	public final int getDelayTime() {
		return delayTime;
	}

	public final void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	private void dispatchLoopEvent() {
		if (action != null) {
			action.run();
		}
	}

	private final class Runner implements Runnable {

		@Override
		public void run() {
			boolean firstrun = true;

			long beginTime;
			long timeDiff;
			int sleepTime;

			while (running) {
				// An interrupt, here or during a sleep, ends the loop and clears running, so
				// isRunning reports false afterwards.
				if (Thread.interrupted()) {
					running = false;
					return;
				}

				if (firstrun) {
					try {
						// The delay applies once, before the first action only.
						Thread.sleep(delayTime);
					} catch (InterruptedException e) {
						running = false;
						return;
					}
					firstrun = false;
				}

				beginTime = System.currentTimeMillis();

				dispatchLoopEvent();

				timeDiff = System.currentTimeMillis() - beginTime;
				// With interval 1000 and an action taking 300 ms, it sleeps 700. An action taking
				// 1200 ms gives -200, so the next run starts at once.
				sleepTime = (int)(interval - timeDiff);

				if (sleepTime > 0) {
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						running = false;
						return;
					}
				}
			}
		}
	}
}
