package com.quarimex.aal.context;

import android.content.Intent;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Service lifecycle callbacks; a listener registered with the service's manager receives each one.
 */
@State(DevelopmentState.BETA)
public interface CoreServiceLifecycleListener {
    void onCreateService();

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();
}
