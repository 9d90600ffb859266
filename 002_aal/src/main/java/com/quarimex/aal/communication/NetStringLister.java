package com.quarimex.aal.communication;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A convenience class used who's sole purpose is to implement only the string response functions
 * of {@link NetListener}.
 */
@State(DevelopmentState.ALPHA)
public abstract class NetStringLister implements NetListener {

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
