package com.quarimex.aal.control;

import android.app.Service;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Holds the Service that a {@link ServiceController} runs in.
 */
@State(DevelopmentState.BETA)
public class AndroidServiceController {

    private final Service service;

    public AndroidServiceController(Service service) {
        this.service = service;
    }

    public Service getContext() {
        return service;
    }
}
