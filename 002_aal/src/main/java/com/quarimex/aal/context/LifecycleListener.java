/*
 * Adapter base for activity lifecycle listeners. Each of the eight callbacks that ActivityManager
 * dispatches has an empty body here, so a subclass overrides only the ones it needs.
 */
package com.quarimex.aal.context;

import android.content.Intent;
import android.os.Bundle;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A {@link CoreLifecycleListener} whose methods do nothing; override those you need.
 */
@State(DevelopmentState.BETA)
public abstract class LifecycleListener implements CoreLifecycleListener {
    @Override public void onCreate(Bundle savedInstanceState) { }
    @Override public void onResume() { }
    @Override public void onPause() { }
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    @Override public void onNewIntent(Intent newIntent) { }
    @Override public void onDestroy() { }
}
