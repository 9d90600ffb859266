/*
 * Sample Activity that owns an ActivityManager, builds a MainController in onCreate, and forwards
 * its lifecycle and activity results to the manager, so that registered components follow the
 * Activity.
 */
package com.quarimex.aal.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quarimex.aal.context.ActivityManager;
import com.quarimex.aal.context.IAalActivity;

public class MainActivity extends Activity implements IAalActivity {

    /**
     * Initialised with the field, so the manager exists before onCreate and before any component
     * asks for it via getManager().
     */
    private final ActivityManager manager = new ActivityManager(this);
    private MainController controller;

    @Override
    public ActivityManager getManager() {
        return manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before manager.onCreate, so the controller's listener is already registered and
        // its onCreate builds the layout.
        controller = new MainController(this);
        // Listeners run after the platform's onCreate, so the Activity is ready for
        // setContentView.
        manager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        manager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        manager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Listeners hear destroy after the platform's onDestroy has run.
        super.onDestroy();
        manager.onDestroy();
    }
}
