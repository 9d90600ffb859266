package com.quarimex.aal.net;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public abstract class NetByteListener implements NetListener {


    /**
     * String responses are ignored here; subclasses implement onResponse(byte[]) and returnOnUI.
     */
    @Override
    public void onResponse(String response) {

    }
}
