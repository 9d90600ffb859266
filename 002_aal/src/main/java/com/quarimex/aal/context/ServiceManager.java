/*
 * Fans out each Service lifecycle call to its registered listeners. The owning Service calls these
 * methods from its own lifecycle, as TestService does. What onStartCommand returns is the flag
 * held here, not anything a listener returns.
 */
package com.quarimex.aal.context;

import android.app.Service;
import android.content.Intent;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each lifecycle call of its Service on to every registered listener. A listener may
 * unregister itself while a call is passed on.
 */
@State(DevelopmentState.BETA)
public class ServiceManager implements CoreServiceLifecycleListener {

    private final Service service;
    /**
     * Iteration uses a snapshot, so a listener can unregister during a dispatch without a
     * ConcurrentModificationException. The removed listener still gets that current call and no
     * later ones.
     */
    private final List<CoreServiceLifecycleListener> listeners =
            new CopyOnWriteArrayList<CoreServiceLifecycleListener>();
    /**
     * Stays START_NOT_STICKY until setStartFlag changes it.
     */
    private int startFlag = Service.START_NOT_STICKY;

    public ServiceManager(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    public void registerLifecycleListener(CoreServiceLifecycleListener listener) {
        listeners.add(listener);
    }

    public void unregisterLifecycleListener(CoreServiceLifecycleListener listener) {
        // Removes one matching entry; if the listener is not registered, nothing happens.
        listeners.remove(listener);
    }

    /** The flag onStartCommand returns. */
    public void setStartFlag(int flag) {
        startFlag = flag;
    }

    @Override
    public void onCreateService() {
        for (CoreServiceLifecycleListener listener : listeners) {
            listener.onCreateService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (CoreServiceLifecycleListener listener : listeners) {
            // Listener results are discarded.
            listener.onStartCommand(intent, flags, startId);
        }
        return startFlag;
    }

    @Override
    public void onDestroy() {
        for (CoreServiceLifecycleListener listener : listeners) {
            listener.onDestroy();
        }
    }
}
