package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Used to monitor the completion of an asynchronous network operation
 */
@State(DevelopmentState.ALPHA)
public interface NetListener {

    /**
     * Called when the network request is complete. Passes Response through as a string.
     *
     * @param response The response from the network request.
     */
    void onResponse(String response);

    /**
     * Called when a network request has finished and passes only response through as binary data.
     *
     * @param response The byte response.
     */
    void onResponse(byte[] response);

    /**
     * @return Whether the response should be delivered on the UI thread.
     */
    boolean returnOnUI();
}
