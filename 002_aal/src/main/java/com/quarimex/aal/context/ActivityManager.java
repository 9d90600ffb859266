/*
 * Fans out each Activity lifecycle call to every listener registered with it, in the order they
 * were registered. The owning Activity builds it with itself and calls the matching method from
 * each of its own lifecycle methods, as MainActivity does. Component subclasses register through
 * IAalActivity.getManager().
 */
package com.quarimex.aal.context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each lifecycle call of its Activity on to every registered listener.
 */
@State(DevelopmentState.BETA)
public class ActivityManager implements CoreLifecycleListener {

    private final Activity activity;
    /**
     * A copy-on-write list means each dispatch loop walks a snapshot. A listener added during a
     * callback does not get the current call, but does get the next one.
     */
    private final List<CoreLifecycleListener> listeners =
            new CopyOnWriteArrayList<CoreLifecycleListener>();

    public ActivityManager(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return activity;
    }

    /**
     * No duplicate check is made. A listener added twice is called twice per event.
     */
    public void registerLifecycleListener(CoreLifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each dispatch method passes its arguments through unchanged.
        for (CoreLifecycleListener listener : listeners) {
            listener.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        for (CoreLifecycleListener listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        for (CoreLifecycleListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onStart() {
        for (CoreLifecycleListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        for (CoreLifecycleListener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (CoreLifecycleListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        for (CoreLifecycleListener listener : listeners) {
            listener.onNewIntent(newIntent);
        }
    }

    @Override
    public void onDestroy() {
        for (CoreLifecycleListener listener : listeners) {
            listener.onDestroy();
        }
    }
}
