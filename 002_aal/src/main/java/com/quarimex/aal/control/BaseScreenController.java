package com.quarimex.aal.control;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * This is used to be able to have any View that can be attached to the Screen or Fragment forms
 * class can have a controller to seperate logic from all of the views.
 * <p/>
 * This can be implemented individually, but if you are using Android, consider using the
 * {@link com.quarimex.aal.control.ScreenController} class instead. That class will also
 * have features so you don't need to create your own ViewController implementation.
 * <p/>
 * This class can be used as-is, but it is suggested that you override the constructor so only
 * your specific forms class is passed as the View Controller param. This way you will not
 * have to cast the object when you use it in other methods.
 * <p/>
 * The Controller classes are set up so the entire process of event flow is as simple as possible.
 * To use it, you simply create a {@link com.quarimex.aal.events.Event} object with an enum
 * or an enum and some parameters and post that event. {@link com.quarimex.aal.control.Controller#postEvent(com.quarimex.aal.events.Event)}.
 * Posted events are received in {@link Controller#processEvent(com.quarimex.aal.events.Event)};
 * returning true there means the event was handled, otherwise it is passed on to the registered
 * {@link com.quarimex.aal.events.EventListener}.
 * <p/>
 * The reason for setup this way, the business logic does not want to be cluttered with UI
 * code. It's best if UI code is as simple and readable as possible, so views only get events
 * attached (for example with {@link ScreenController#setClickEvent}) and the controller
 * handles them.
 */
@State(DevelopmentState.BETA)
public abstract class BaseScreenController extends Controller {
    /**
     * Every navigation call and destroy delegate to this, so it must be non-null.
     */
    private final ViewController viewController;

    /**
     * @param viewController The view controller that this controller directs.
     */
    public BaseScreenController(ViewController viewController) {
        this.viewController = viewController;
    }

    /**
     * This will get the view controller that hosts a method called getContext which can be
     * used to retrieve a reference to the class that holds the views.
     * <p/>
     * This method will return that using casting. It is already casted for you to save you the work.
     *
     * @param <T> The class that extends ViewController, for example
     *            {@link com.quarimex.aal.control.AndroidViewController}.
     * @return The View Controller itself.
     */
    protected <T extends ViewController> T getViewController() {
        // Unchecked cast: T is inferred at the call site, so a wrong T fails with
        // ClassCastException where the result is used, not here.
        return (T)viewController;
    }

    /**
     * This will tell the Controller to direct the view controller to go to a different screen.
     *
     * @param classToGoTo The class of the screen to go to.
     * @see {@link com.quarimex.aal.control.ScreenController#gotoScreen(Class)}
     */
    public void gotoScreen(Class<?> classToGoTo) {
        // Passes the class through unchanged; ScreenController overrides this to first resolve a
        // screen controller to its activity class.
        viewController.gotoScreen(classToGoTo);
    }

    /**
     * This will tell the view controller to go back to the previous screen.
     */
    public void goBack() {
        viewController.goBack();
    }

    /**
     * This will destroy the view controller and then clean up this controller.
     */
    @Override
    public void destroy() {
        // The view controller is torn down first, then super.destroy unregisters this controller
        // from the EventManager and clears its fields.
        viewController.destroy();
        super.destroy();
    }
}
