/*
 * Abstract base that keeps the AndroidServiceController it is given, so subclasses reach the
 * Service through getServiceController().getContext().
 */
package com.quarimex.aal.control;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A Controller for a service, registered with the shared EventManager.
 */
@State(DevelopmentState.BETA)
public abstract class BaseServiceController extends Controller {

    private final AndroidServiceController serviceController;

    public BaseServiceController(AndroidServiceController serviceController) {
        // Passes true as Controller's constructor flag, the same startup flag Model's constructor
        // passes on.
        super(true);
        this.serviceController = serviceController;
    }

    protected AndroidServiceController getServiceController() {
        return serviceController;
    }
}
