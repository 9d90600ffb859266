package com.quarimex.aal.net;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Basic Listener interface for receiving network calls
 * and requests
 *
 */
@State(DevelopmentState.ALPHA)
public interface NetListener {

    /**
     * Respond with string vaue
     * @param response
     */
	void onResponse(String response);

    /**
     * Respond with byte array
     * @param response
     */
    void onResponse(byte[] response);

    /**
     * Determine if this class should return on UI thread.
     * @return
     */
    boolean returnOnUI();

}
