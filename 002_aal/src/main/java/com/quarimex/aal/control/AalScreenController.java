package com.quarimex.aal.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.ActivityManager;
import com.quarimex.aal.context.IAalActivity;
import com.quarimex.aal.context.LifecycleListener;

/**
 * Simple class to implement AMAC specifically, this just presupplies some methods
 * to use as lifecycle events so you can implement specific behavior of android events.
 * <p>
 * Be sure your base Activity class, if it is an AMAC Activity class, implements {@link IAalActivity}.
 * </p>
 * Only instantiate this class once. ViewController and ScreenController already hold the Context
 * so calling {@link #getViewController()} and {@link ScreenController#getContext()}
 * will return what you are looking for.
 * <p>
 * This way you get you all the benefits of the package, plus events etc. Events on
 * Multiple threads and/or Not on UI can be accomplished with this class. Just post the events
 * and create listeners for the useful stuff.
 * </p>
 */
@State(DevelopmentState.BETA)
public abstract class AalScreenController extends ScreenController {

    /**
     * Takes the IAalActivity rather than a plain Activity so the controller can hook into the
     * host's lifecycle. The manager's context becomes the activity behind the view controller.
     */
    public AalScreenController(IAalActivity context) {
        super(context.getManager().getContext());
        // Without this registration, none of onCreate, onEnter, onExit, onScreenResult or onKill
        // would ever be called.
        context.getManager().registerLifecycleListener(new LifeListener());
    }

    /**
     * This is used to create an empty controller. This is handy if you are sending a class as
     * a pseudo-instance, so you can reuse information.
     */
    public AalScreenController() {/* do nothing */}

    /**
     * Maps raw lifecycle callbacks onto this controller's hooks: onStart to onEnter, onStop to
     * onExit, and onDestroy to destroy followed by onKill.
     */
    private class LifeListener extends LifecycleListener {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            onScreenResult(requestCode, resultCode == Activity.RESULT_OK, data);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            AalScreenController.this.onCreate(savedInstanceState);
        }

        @Override
        public void onStart() {
            AalScreenController.this.onEnter();
        }

        @Override
        public void onStop() {
            AalScreenController.this.onExit();
        }

        @Override
        public void onDestroy() {
            // destroy runs first, so onKill sees a controller already unregistered from the
            // EventManager, as its documentation promises.
            AalScreenController.this.destroy();
            AalScreenController.this.onKill();
        }
    }

    /**
     * This is called when the activity is created. All initializing like view setup
     * should be done here.
     *
     * @param savedInstanceState The Bundle of data passed from parameters.
     */
    public void onCreate(Bundle savedInstanceState) {}

    /**
     * Called during LifeCycle event onStart.
     */
    public void onEnter() {}

    /**
     * Called when the launched screen is done.
     * @param requestCode Code that was used to launch the other activity.
     * @param succeeded True if the result code was RESULT_OK, false otherwise.
     * @param intent Intent containing the return data. If no return data was passed, this will be null.
     */
    public void onScreenResult(int requestCode, boolean succeeded, Intent intent) {}

    /**
     * Called during LifeCycle event onStop.
     */
    public void onExit() {}

    /**
     * Called during LifeCycle event onDestroy, after this controller has been destroyed.
     */
    public void onKill() {}
    
    /**
     * Assumes the activity from getContext implements IAalActivity; any other activity makes this
     * cast throw ClassCastException.
     */
    private ActivityManager getManager() {
        //noinspection ConstantConditions
        return ((IAalActivity)getContext()).getManager();
    }
}
