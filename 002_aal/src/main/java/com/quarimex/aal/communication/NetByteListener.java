package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A convenience class that supplies an empty implementation of the string response function
 * of {@link NetListener}.
 */
@State(DevelopmentState.ALPHA)
public abstract class NetByteListener implements NetListener {

    /**
     * Do nothing implementation. Implement only the
     * {@link com.quarimex.aal.communication.NetListener#onResponse(byte[])} method.
     *
     * @param response The string response, ignored here.
     */
    @Override
    public void onResponse(String response) {

    }
}
