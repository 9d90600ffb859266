/*
 * AalLogger writes messages to Android's Log at error, warning, debug and info level. The methods
 * taking an IAalLogger log only when its isLoggingEnabled returns true, tagging with its simple
 * class name; the Method variants append the calling method's name. The message-only methods
 * always log, tagged with the caller's method name alone. The caller is found from a fresh
 * exception's stack trace.
 */
package com.quarimex.aal.util;

import android.util.Log;

/**
 * Logger class that uses IAalLogger
 */
public class AalLogger {


	public void logE(IAalLogger logger, String message) {
		if (logger.isLoggingEnabled()) {
			String objName = logger.getClass().getSimpleName();
			Log.e(objName, message);
		}
	}

	public void logW(IAalLogger logger, String message) {
		if (logger.isLoggingEnabled()) {
			String objName = logger.getClass().getSimpleName();
			Log.w(objName, message);
		}
	}

	public void logD(IAalLogger logger, String message) {
		if (logger.isLoggingEnabled()) {
			String objName = logger.getClass().getSimpleName();
			Log.d(objName, message);
		}
	}

	public void logI(IAalLogger logger, String message) {
		if (logger.isLoggingEnabled()) {
			String objName = logger.getClass().getSimpleName();
			Log.i(objName, message);
		}
	}


	public void logEMethod(IAalLogger logger, String message) {
		if (logger.isLoggingEnabled()) {
			// A call from method load of class Foo gives the tag "Foo.load()".
			String objName = TextUtil.string(
					logger.getClass().getSimpleName(), ".", latestTrace().getMethodName(), "()");
			Log.e(objName, message);
		}
	}

	public void logWMethod(IAalLogger logger, String message) {
		if (logger.isLoggingEnabled()) {
			String objName = TextUtil.string(
					logger.getClass().getSimpleName(), ".", latestTrace().getMethodName(), "()");
			Log.w(objName, message);
		}
	}

	public void logDMethod(IAalLogger logger, String message) {
		if (logger.isLoggingEnabled()) {
			String objName = TextUtil.string(
					logger.getClass().getSimpleName(), ".", latestTrace().getMethodName(), "()");
			Log.d(objName, message);
		}
	}

	public void logIMethod(IAalLogger logger, String message) {
		if (logger.isLoggingEnabled()) {
			String objName = TextUtil.string(
					logger.getClass().getSimpleName(), ".", latestTrace().getMethodName(), "()");
			Log.i(objName, message);
		}
	}


	public void logE(String message) {
		// The tag holds no class name; a call from onCreate gives "onCreate()".
		String objName = TextUtil.string(latestTrace().getMethodName(), "()");
		Log.e(objName, message);
	}

	public void logW(String message) {
		String objName = TextUtil.string(latestTrace().getMethodName(), "()");
		Log.w(objName, message);
	}

	public void logD(String message) {
		String objName = TextUtil.string(latestTrace().getMethodName(), "()");
		Log.d(objName, message);
	}

	public void logI(String message) {
		String objName = TextUtil.string(latestTrace().getMethodName(), "()");
		Log.i(objName, message);
	}


	private StackTraceElement latestTrace(){
		// The trace starts in this method, so its own frame and the public log method's frame both
		// belong to this class and are skipped below.
		StackTraceElement[] ste = new Exception().getStackTrace();
		return latestTrace(ste);
	}

	/**
	 * Frames are compared with this object's runtime class name, and the first frame outside it is
	 * the caller; null comes back when no such frame exists.
	 */
	private StackTraceElement latestTrace(StackTraceElement[]stackTrace) {
		for (int i = 0; i < stackTrace.length; i++) {
			if (!stackTrace[i].getClassName().equals(this.getClass().getName())) {
				return stackTrace[i];
			}
		}
		return null;
	}



}
