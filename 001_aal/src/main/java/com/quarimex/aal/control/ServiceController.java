/*
 * Wraps the given Android Service in an AndroidServiceController, hands it to
 * BaseServiceController, and narrows the getter's return type to that wrapper.
 */
package com.quarimex.aal.control;

import android.app.Service;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.BETA)
public abstract class ServiceController extends BaseServiceController {


    public ServiceController(Service service) {
        super(new AndroidServiceController(service));
    }

    @Override
    protected AndroidServiceController getServiceController() {
        return super.getServiceController();
    }


}
