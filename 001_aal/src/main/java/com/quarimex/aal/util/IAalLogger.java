package com.quarimex.aal.util;

/**
 * @see AalLogger#logW(IAalLogger, String)
 */
public interface IAalLogger {
	/**
	 * Whether logging is enabled.
	 * @return true for enabled, false for no log
	 */
	boolean isLoggingEnabled();
}
