package com.quarimex.aal.annotations;

import java.lang.annotation.Documented;

/**
 * Use this with {@link Override} for methods in Android Components
 * that override an Android life cycle event
 * ({@link Activity#onCreate(Bundle)} {@link Activity#onNewIntent(Intent)}
 * {@link Activity#onStart()}, {@link Activity#onResume()}, {@link Activity#onPause()},
 * {@link Activity#onStop()}, {@link Activity#onLowMemory()}, or {@link Activity#onDestroy()}).
 * <p />
 * If using this annotation, you must specify which (or multiple)
 * life cycle events you are overriding; for example:
 * <pre><code>
 * 	@Override
 * 	@LifeCycle(LifeCycleMethod.ON_START)
 * 	public void onStart() {
 * 		//
 * 	}
 * </code></pre>
 */
@Documented
public @interface LifeCycle {
	/**
	 * The lifecycle events you are overriding
	 * @return
	 */
	LifeCycleMethod[] value();
}
