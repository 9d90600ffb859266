/*
 * Adapter base for service lifecycle listeners, with empty create and destroy hooks.
 */
package com.quarimex.aal.context;

import android.app.Service;
import android.content.Intent;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A {@link CoreServiceLifecycleListener} whose methods do nothing; override those you need.
 */
@State(DevelopmentState.BETA)
public abstract class ServiceLifecycleListener implements CoreServiceLifecycleListener {
    @Override public void onCreateService() { }
    /**
     * ServiceManager ignores this return value and answers with its own start flag.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) { return Service.START_NOT_STICKY; }
    @Override public void onDestroy() { }
}
