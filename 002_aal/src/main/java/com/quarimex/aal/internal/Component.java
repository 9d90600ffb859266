/*
 * Base for parts that follow the lifecycle of their host context. The constructor registers the
 * subclass's activity or service listener with the host's manager and records a bit flag for the
 * host kind. Subclasses read and clear those flags through the protected helpers.
 */
package com.quarimex.aal.internal;

import android.content.Context;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.context.IAalActivity;
import com.quarimex.aal.context.IAalService;

/**
 * A part that follows the lifecycle of the IAalActivity or IAalService it is made in, and flags
 * which of the two it is in.
 */
@State(DevelopmentState.ALPHA)
public abstract class Component {

    /**
     * The two flags are separate bits, so both can be held at once.
     */
    private static final int IN_ACTIVITY = 1;
    private static final int IN_SERVICE = 2;

    private final Context context;
    private int flags;

    public Component(Context context) {
        this.context = context;
        // IAalActivity is tested first, so a context implementing both interfaces is treated as an
        // activity only. Any other context registers nothing, and flags stays 0. The abstract
        // getters are called while this constructor runs, before the subclass's own field
        // initialisers and constructor body.
        if (context instanceof IAalActivity) {
            ((IAalActivity) context).getManager().registerLifecycleListener(getLifecycleListener());
            addFlag(IN_ACTIVITY);
        } else if (context instanceof IAalService) {
            ((IAalService) context).getManager()
                    .registerLifecycleListener(getServiceLifecycleListener());
            addFlag(IN_SERVICE);
        }
    }

    public Context getContext() {
        return context;
    }

    protected int getFlags() {
        return flags;
    }

    protected void addFlag(int flag) {
        // Setting a bit that is already set changes nothing.
        flags = flags | flag;
    }

    protected void setFlags(int flags) {
        this.flags = flags;
    }

    protected boolean inService() {
        // For example, flags 3 gives 3 & 2 = 2, so the result is true.
        return (getFlags() & IN_SERVICE) != 0;
    }

    protected void outOfActivity() {
        // Clears only the activity bit: 3 & ~1 leaves 2, and the service bit is kept.
        setFlags(getFlags() & ~IN_ACTIVITY);
    }

    protected void outOfService() {
        setFlags(getFlags() & ~IN_SERVICE);
    }

    protected abstract CoreLifecycleListener getLifecycleListener();

    protected abstract CoreServiceLifecycleListener getServiceLifecycleListener();
}
