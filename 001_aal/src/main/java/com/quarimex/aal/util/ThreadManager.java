package com.quarimex.aal.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool of background threads, and the handler of the main thread.
 */
public final class ThreadManager {

	private static ThreadManager sInstance;

	private int coreCount = Runtime.getRuntime().availableProcessors();
	private int maxCount = coreCount;
	private ThreadPoolExecutor executor;

	private ThreadManager() { }

	/**
	 * @param create whether to make the shared instance when there is none yet
	 * @return the shared instance, or null when there is none and create is false
	 */
	public static synchronized ThreadManager getInstance(boolean create) {
		if (sInstance == null && create) {
			sInstance = new ThreadManager();
		}
		return sInstance;
	}

	public synchronized void setThreadCount(int core, int max) {
		coreCount = core;
		maxCount = max;
		if (executor != null) {
			executor.setMaximumPoolSize(Math.max(max, executor.getCorePoolSize()));
			executor.setCorePoolSize(core);
			executor.setMaximumPoolSize(max);
		}
	}

	public synchronized void execute(Runnable action) {
		if (executor == null) {
			executor = new ThreadPoolExecutor(coreCount, maxCount, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());
		}
		executor.execute(action);
	}

	/** Drops an action that has not started yet. */
	public synchronized void remove(Runnable action) {
		if (executor != null) {
			executor.remove(action);
		}
	}

	/** Ends the threads; a later execute starts new ones. */
	public synchronized void dispose() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	public static Handler getHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
