/*
 * Callbacks matching the Android activity lifecycle events, plus activity results and new intents,
 * so an implementer can follow an activity's life from outside the activity class.
 */
package com.quarimex.aal.context;

import android.content.Intent;
import android.os.Bundle;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.BETA)
public interface CoreLifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent newIntent);

    void onDestroy();
}
