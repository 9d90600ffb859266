package com.quarimex.aal.context;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Implemented by the app's Service: it creates a {@link ServiceManager} for itself and forwards
 * its lifecycle calls to it.
 */
@State(DevelopmentState.BETA)
public interface IAalService {
    ServiceManager getManager();
}
