package com.quarimex.aal.context;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Implemented by the app's Activity: it creates an {@link ActivityManager} for itself and
 * forwards its lifecycle calls to it.
 */
@State(DevelopmentState.BETA)
public interface IAalActivity {
    ActivityManager getManager();
}
