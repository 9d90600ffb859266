package com.quarimex.aal.control;

import android.app.Service;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * This class extends {@link com.quarimex.aal.control.BaseServiceController}
 * and then implements some specifics for the android {@link android.app.Service} class.
 * The most important thing to do is to register this service in the AndroidManifest file.<br />
 * Register it like so...<br/>
 * <code>&ltservice android:name = ".controllers.service.TestServiceController"&gt<br/>
 * &lt/service&gt</code><br/>
 * Notice if this class resides in a different package, you need to specify the full package
 * name as well.
 */
@State(DevelopmentState.BETA)
public class ServiceController extends BaseServiceController {

    /**
     * Wraps the service in an AndroidServiceController, which the cast in getServiceController
     * depends on.
     */
    public ServiceController(Service service) {
        super(new AndroidServiceController(service));
    }

    /**
     * The cast holds because the only constructor passes an AndroidServiceController.
     */
    @Override
    protected AndroidServiceController getServiceController() {
        return (AndroidServiceController)super.getServiceController();
    }
}
