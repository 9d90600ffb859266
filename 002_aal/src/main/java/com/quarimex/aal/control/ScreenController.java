package com.quarimex.aal.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.events.Event;

import java.lang.reflect.Method;

/**
 * This class extends {@link BaseScreenController }. It is an Abstract class, meaning
 * it must be overridden in order to use it.
 * <p/>
 * Classes that extend this class need to specify the android activity they belong to in the
 * Method <b><code>getActivityClass()</code></b>. That activity must be declared in the
 * AndroidManifest file.<br/>
 * Let's say I had a new ScreenController
 * <code><br/>public class TestScreenController extends ScreenController {<br/>}<br/></code>
 * and the activity in the manifest file is this<br/>
 * <code><br/>      <activity android:name=".controller.screens.TestActivity"><br/>      </activity><br/></code>
 * then you need that return value like so<br/>
 * <code><br/>  @Override<br/>    public Class<?> getActivityClass() {<br/>        return TestActivity.class;<br/>    }<br/></code>
 */
@State(DevelopmentState.BETA)
public abstract class ScreenController extends BaseScreenController {

    /**
     * Wraps the activity in an AndroidViewController, which the narrowing cast in
     * getViewController relies on.
     */
    public ScreenController(Activity context) {
        super(new AndroidViewController(context));
    }

    /**
     * This is used in conjuction with {@link com.quarimex.aal.control.VCUtil} class. If you
     * want to make a non-view controller class for your screens, you can, but you will still
     * need to provide a screen class that will do Android specific code.
     *
     * You can use the VCUtil class to set events on views, just a handy way to set them.
     */
    public ScreenController() {super(new AndroidViewController(null));}

    /**
     * Narrows the return type. The cast holds because both constructors pass an
     * AndroidViewController.
     */
    @Override
    public AndroidViewController getViewController() {
        return (AndroidViewController)super.getViewController();
    }

    /**
     * This method overrides the default transition animation
     * from one activity to another. You can pass this method
     * zero (0) to cause a hard cut of an activity.
     *
     * @param enterAnim Animation for the new activity
     * @param exitAnim  Animation for the old activity
     */
    public void overrideTransition(int enterAnim, int exitAnim) {
        // The platform applies this to the transition of the startActivity or finish call made
        // just before it, so call it right after navigating.
        getContext().overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * This is an override for goToScreen. If the passed class is a ScreenController, the activity
     * class it returns from {@link #getActivityClass()} is launched instead.
     *
     * @param classToGoTo The ScreenController or activity class to go to.
     */
    @Override
    public void gotoScreen(Class<?> classToGoTo) {
        // A null result means classToGoTo could not be resolved as a ScreenController. In that
        // case it is launched directly, as an activity class.
        Class<?> activityClass = getOtherActivityClass(classToGoTo);
        if (activityClass != null) {
            getViewController().gotoScreen(activityClass);
        } else {
            super.gotoScreen(classToGoTo);
        }
    }

    /**
     * Used to set an event listener for click events. Just place the Enum type or the Event object here
     * (if params are needed).
     *
     * @param view     The View who will post the button click.
     * @param category The Enum that will be posted.
     */
    public void setClickEvent(View view, Enum category) {
        // These view event setters only forward to VCUtil; the controller keeps no state for them.
        VCUtil.setClickEvent(view, category);
    }

    /**
     * Used to set an event listener for click events. Just place the Enum type or the Event object here
     * (if params are needed).
     *
     * @param view     The View who will post the button click.
     * @param category The Enum that will be posted.
     * @param data     Any parameters for event. May be one or more objects.
     */
    public void setClickEvent(View view, Enum category, Object... data) {
        VCUtil.setClickEvent(view, category, data);
    }

    /**
     * Used to set an event listener for click events. Just place the Enum type or the Event object here
     * (if params are needed).
     *
     * @param view The View who will post the button click.
     * @param data The builder of the Event that will be posted.
     */
    public void setClickEvent(View view, Event.Builder data) {
        VCUtil.setClickEvent(view, data);
    }

    /**
     * This will post the event delegated passed just like {@link #setClickEvent}
     * @param view The CompoundButton (Checkbox, RadioButton) to set the event for.
     * @param category The Enum category that will be posted to the event delegator.
     */
    public void setCheckedEvent(CompoundButton view, Enum category) {
        VCUtil.setCheckedEvent(view, category);
    }

    /**
     * This will post the event delegated passed just like {@link #setClickEvent}
     * @param view The CompoundButton (Checkbox, RadioButton) to set the event for.
     * @param category The Enum category that will be posted to the event delegator.
     * @param data Any parameters for event. May be one or more objects.
     */
    public void setCheckedEvent(CompoundButton view, Enum category, Object... data) {
        VCUtil.setCheckedEvent(view, category, data);
    }

    /**
     * This will post the event delegated passed just like {@link #setClickEvent}
     * @param view The CompoundButton (Checkbox, RadioButton) to set the event for.
     * @param data The builder of the Event that will be posted to the event delegator.
     */
    public void setCheckedEvent(CompoundButton view, Event.Builder data) {
        VCUtil.setCheckedEvent(view, data);
    }

    /**
     * This is a convenience method for using VCUtil's setTextChangedEvent method.
     * @param view The view to override
     * @param category The category to send.
     */
    public void setTextChangedEvent(TextView view, Enum category) {
        VCUtil.setTextChangedEvent(view, category);
    }

    /**
     * This is a convenience method for using VCUtil's setTextChangedEvent method.
     * @param view The view to override
     * @param category The category to send.
     * @param data Any parameters for event. May be one or more objects.
     */
    public void setTextChangedEvent(TextView view, Enum category, Object... data) {
        VCUtil.setTextChangedEvent(view, category, data);
    }

    /**
     * This is a convenience method for using VCUtil's setTextChangedEvent method.
     * @param view The view to override
     * @param data The builder of the Event to send.
     */
    public void setTextChangedEvent(TextView view, Event.Builder data) {
        VCUtil.setTextChangedEvent(view, data);
    }

    /**
     * Simply launch a screen as you would with {@link #gotoScreen(Class)}. However this
     * screen will get it's result with
     * {@link AalScreenController#onScreenResult(int, boolean, android.content.Intent)}.
     * @param classToGoTo The ScreenController that will be displayed.
     * @param requestCode Just a return value passed through the activity, can be any number, just
     *                    make sure it is less than 65536 (1 << 16).
     */
    public void gotoScreenForResult(Class<?> classToGoTo, int requestCode) {
        // Uses the same resolution as gotoScreen. The request code comes back through
        // onActivityResult, which AalScreenController turns into onScreenResult.
        Class<?> activityClass = getOtherActivityClass(classToGoTo);
        if (activityClass != null) {
            getViewController().gotoScreen(activityClass, requestCode);
        } else {
            getViewController().gotoScreen(classToGoTo, requestCode);
        }
    }

    /**
     * Simply launch a screen as you would with {@link #gotoScreen(Class)}. However this
     * screen will get it's result with
     * {@link AalScreenController#onScreenResult(int, boolean, android.content.Intent)}.
     * @param classToGoTo The ScreenController that will be displayed.
     * @param requestCode Just a return value passed through the activity, can be any number, just
     *                    make sure it is less than 65536 (1 << 16).
     * @param data The data that will be stored within the intent for reference into the next activity
     */
    public void gotoScreenForResult(Class<?> classToGoTo, int requestCode, Bundle data) {
        // Same resolution as above; the Bundle is passed along with whichever class is launched.
        Class<?> activityClass = getOtherActivityClass(classToGoTo);
        if (activityClass != null) {
            getViewController().gotoScreen(activityClass, requestCode, data);
        } else {
            getViewController().gotoScreen(classToGoTo, requestCode, data);
        }
    }

    /**
     * Simply launch a screen as you would with {@link #gotoScreen(Class)}, passing data along.
     * @param classToGoTo The ScreenController that will be displayed.
     * @param data The data that will be stored within the intent for reference into the next activity
     */
    public void gotoScreen(Class<?> classToGoTo, Bundle data) {
        // Like gotoScreen(Class), but it goes straight to the view controller with the data.
        Class<?> activityClass = getOtherActivityClass(classToGoTo);
        if (activityClass != null) {
            getViewController().gotoScreen(activityClass, data);
        } else {
            getViewController().gotoScreen(classToGoTo, data);
        }
    }

    /**
     * This method simply returns the class to use as the actual android activity.
     *
     * @return The android activity associated with the java class, Can be an Activity,
     * FragmentActivity, or any subclasses of those types.
     */
    public abstract Class<?> getActivityClass();

    /**
     * This will return the activity used in the ScreenController's form activity implementation.
     * This will return to then be used in any of the android sdk specific methods for activity.
     * @return The Activity that the current ScreenController resides on.
     */
    public Activity getContext() {
        // With the no-argument constructor, the view controller was given a null activity.
        return getViewController().getContext();
    }

    /**
     * Returns the intent of the activity returned by {@link #getContext()}.
     * @return The Intent object of the current activity.
     */
    public Intent getIntent() {
        // Throws NullPointerException if getContext returns null.
        return getContext().getIntent();
    }

    /**
     * Instantiates the given ScreenController class and asks it for its activity class.
     * @param screenClass The subclass of this ScreenController that will instantiate
     *                    {@link #getActivityClass()}.
     * @return The activity class of the screen, or null if it could not be resolved
     * (for example when the class is not a ScreenController).
     */
    private static Class<?> getOtherActivityClass(Class<?> screenClass) {
        Method getActivityClassMethod;
        Class<?> activityClass;
        try {
            // Needs an accessible no-argument constructor, which runs on every call along with
            // Controller's EventManager registration; the instance is destroyed once asked. An
            // Activity class passed here fails this cast.
            ScreenController screen = (ScreenController) screenClass.newInstance();
            // getMethod also finds a getActivityClass inherited from a parent screen.
            getActivityClassMethod = screenClass.getMethod("getActivityClass");
            activityClass = (Class<?>) getActivityClassMethod.invoke(screen);
            screen.destroy();
            return activityClass;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
