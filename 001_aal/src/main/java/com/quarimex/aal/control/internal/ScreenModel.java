package com.quarimex.aal.control.internal;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * The model for a screen to be used with the {@link VCScreen} and {@link VCActivity}.
 * This entity will contain your data objects, such as domain objects you get from JSON
 * and whatever other information or properties you may need.
 * <p />
 * For inter-model and controller communication, build previous events off of the
 * {@link EventManager}
 */
@State(DevelopmentState.UNTESTED)
public abstract class ScreenModel extends Model {

	private final ViewController viewController;

	protected ScreenModel(ViewController vc) {
		// This constructor passes true to Model; the controller-less one passes false.
		super(true);
		viewController = vc;
	}

	/**
	 * Creates a ScreenModel that does not reference a ViewController.
	 * Use this *only* in special cases, where this Model is only used to assist
	 * another model or View directly. Do not use this if there is any chance
	 * the Model could access the ViewController because the fact that the ScreenModel
	 * has no ViewController is a contract that cannot be violated.
	 */
	protected ScreenModel() {
		super(false);
		// Every forwarding method below but destroy dereferences this field, so on a model built
		// here they throw NullPointerException.
		viewController = null;
	}

	protected <T extends ViewController>T getViewController() {
		// The cast is unchecked: a wrong T fails with ClassCastException at the caller's
		// assignment, not here.
		return (T) viewController; // assume the casting is correct.
	}

	/**
	 * Start a new screen. This is the preferred way to switch screens
	 * with a ViewController/ScreenModel pair.
	 * <p>
	 * However, this method can only target full ViewControllers, i.e.
	 * ViewControllers extending VCScreen or VCActivity. For SubViewControllers,
	 * {@link SubViewController#gotoScreen(Class)}
	 * </p>
	 * @param clazz class of ScreenModel to start. This must also implement an Activity registered in your manifest.
	 */
	public void gotoScreen(Class<?> clazz) {
		viewController.gotoScreen(clazz);
	}

	/**
	 * Same as "onBackPressed" in Activities; closes this ViewController
	 * and either destroys it or passes focus down the back stack.
	 *
	 * @deprecated ViewController implementations should override
	 * {@link Activity#onBackPressed()}.
	 */
	@Deprecated
	public void goBack() {
		viewController.goBack();
	}

	/**
	 * Destroys the ViewController without affecting the stack.
	 * <p>
	 * Conversely, finishing an Activity when the Activity is the root of
	 * the stack will send the application to the background. If you wish
	 * to emulate the application being terminated at will, call this method.
	 * </p>
	 * <p>
	 * <strong>Post Conditions:</strong>
	 * The ViewController is destroyed. Any other ViewControllers in the stack
	 * immediately become the active foreground. If this ViewController was an
	 * Activity and the only Activity, the Activity is finished.
	 * </p>
	 */
	public void kill() {
		viewController.kill();
	}

	@Override
	public void destroy() {
		// The controller, if any, is destroyed before the Model's own teardown runs.
		if (viewController != null) {
			viewController.destroy();
		}
		super.destroy();
	}
}
