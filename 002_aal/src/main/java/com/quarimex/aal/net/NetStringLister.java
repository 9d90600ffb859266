/*
 * Adapts NetListener for string-only consumers by accepting and discarding byte-array responses.
 */
package com.quarimex.aal.net;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public abstract class NetStringLister implements NetListener {

    /**
     * Empty on purpose, so subclasses only implement onResponse(String) and returnOnUI.
     */
    @Override
    public void onResponse(byte[] response) {

    }
}
