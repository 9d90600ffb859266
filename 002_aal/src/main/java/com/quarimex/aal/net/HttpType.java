package com.quarimex.aal.net;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Enumeration for different http libraries.
 */
@State(DevelopmentState.ALPHA)
public enum HttpType {
	/**
	 * Only two HTTP library choices exist; code switching on this type handles both.
	 */
	APACHE, URL_CONNECTION
}
