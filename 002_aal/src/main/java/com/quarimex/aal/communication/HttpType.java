package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * This enum is used to define which type of HTTP structure is used for asynchronous http request
 * that may require files to be uploaded, such as for an image.
 */
@State(DevelopmentState.ALPHA)
public enum HttpType {
    /**
     * Apache will be used.
     */
    APACHE,
    /**
     * URL Connection will be used.
     */
    URL_CONNECTION,
}
