package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A convenience class that supplies an empty implementation of the byte response function
 * of {@link NetListener}.
 */
@State(DevelopmentState.ALPHA)
public abstract class NetByteListener implements NetListener {

    /**
     * Do nothing implementation. Implement only the
     * {@link com.quarimex.aal.communication.NetListener#onResponse(String)} method.
     *
     * @param response The byte response, ignored here.
     */
    @Override
    public void onResponse(byte[] response) {

    }
}
