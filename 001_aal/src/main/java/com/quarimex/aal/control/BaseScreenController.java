/*
 * Base for screen controllers that hold a ViewController, forward navigation requests to it, and
 * on destroy tear it down before the Controller base unregisters from events.
 */
package com.quarimex.aal.control;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

@State(DevelopmentState.BETA)
public abstract class BaseScreenController extends Controller {

    private final ViewController viewController;

    /**
     * Passing true makes the base fetch the EventManager singleton and register this controller
     * for all events.
     */
    public BaseScreenController(ViewController viewController) {
        super(true);
        this.viewController = viewController;
    }

    public BaseScreenController() {
        super(false);
        viewController = null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends ViewController> T getViewController() {
        // The cast is unchecked, so the caller's chosen type must match the instance given to the
        // constructor, or a ClassCastException arises at the call site.
        return (T)viewController;
    }


    public void gotoScreen(Class<?> classToGoTo) {
        viewController.gotoScreen(classToGoTo);
    }
    
    public void goBack() {
        viewController.goBack();
    }
    
    @Override
    public void destroy() {
        if (viewController != null) {
            viewController.destroy();
        }
        super.destroy();
    }
}
