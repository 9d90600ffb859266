/*
 * Navigation target that controllers delegate to for switching screens, going back, fetching the
 * hosting context and teardown.
 */
package com.quarimex.aal.control;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.BETA)
public abstract class ViewController {
    abstract void gotoScreen(Class<?> classToGoTo);

    abstract void goBack();

    public abstract <T> T getContext();

    abstract void destroy();
}
