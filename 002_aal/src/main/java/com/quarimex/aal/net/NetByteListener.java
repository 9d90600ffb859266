package com.quarimex.aal.net;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.ALPHA)
public abstract class NetByteListener implements NetListener {


    /**
     * Byte-array responses are ignored here; subclasses still implement onResponse(String) and
     * returnOnUI.
     */
    @Override
    public void onResponse(byte[] response) {

    }
}
