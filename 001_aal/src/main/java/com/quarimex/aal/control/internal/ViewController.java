package com.quarimex.aal.control.internal;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * The screen that a {@link ScreenModel} drives.
 */
@State(DevelopmentState.UNTESTED)
public interface ViewController {

	void gotoScreen(Class<?> clazz);

	void goBack();

	void kill();

	void destroy();
}
