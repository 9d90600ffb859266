/*
 * Carries out navigation for an Activity: opening screens with or without extras or a request
 * code, going back, and finishing. It releases its Activity reference on destroy.
 */
package com.quarimex.aal.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * The {@link ViewController} of an Activity; a ScreenModel runs on it too.
 */
@State(DevelopmentState.BETA)
public class AndroidViewController extends ViewController
        implements com.quarimex.aal.control.internal.ViewController {

    private Activity activity;

    public AndroidViewController(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void gotoScreen(Class<?> classToGoTo) {
        activity.startActivity(new Intent(activity, classToGoTo));
    }

    public void gotoScreen(Class<?> classToGoTo, Bundle data) {
        activity.startActivity(new Intent(activity, classToGoTo).putExtras(data));
    }

    public void gotoScreen(Class<?> classToGoTo, int requestCode) {
        // The result comes back through the Activity's onActivityResult with this request code;
        // MainActivity forwards that to its ActivityManager.
        activity.startActivityForResult(new Intent(activity, classToGoTo), requestCode);
    }

    public void gotoScreen(Class<?> classToGoTo, int requestCode, Bundle data) {
        activity.startActivityForResult(new Intent(activity, classToGoTo).putExtras(data),
                requestCode);
    }

    @Override
    public void goBack() {
        // For a plain Activity, onBackPressed finishes it. goBackFinishesTheActivity checks this
        // through a screen controller.
        activity.onBackPressed();
    }

    @Override
    public void kill() {
        activity.finish();
    }

    @Override
    public void destroy() {
        // Clears the Activity reference, so getContext then returns null (ScreenModelTest checks
        // this). Navigation calls made after this would dereference null.
        activity = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Activity getContext() {
        return activity;
    }
}
