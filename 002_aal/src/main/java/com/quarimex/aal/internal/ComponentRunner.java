package com.quarimex.aal.internal;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.util.ThreadManager;

/**
 * Background work of a {@link Component}: runs {@link #onRun()}, posts the UI action, if any, to
 * the main thread, then calls {@link #finished()}.
 */
@State(DevelopmentState.ALPHA)
public abstract class ComponentRunner implements Runnable {

    @Override
    public void run() {
        onRun();
        Runnable uiAction = getUIAction();
        if (uiAction != null) {
            ThreadManager.getHandler().post(uiAction);
        }
        finished();
    }

    public abstract void onRun();

    public abstract Runnable getUIAction();

    public abstract void finished();
}
