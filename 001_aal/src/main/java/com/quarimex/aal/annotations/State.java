package com.quarimex.aal.annotations;

import java.lang.annotation.Documented;

/**
 * Use this annotation to define the development state of a class.
 * <p />
 * To use:
 * <pre><code>
 * 	@State(DevelopmentState#BETA)
 * 	public class BetaThing { ... }
 * </code></pre>
 */
@Documented
public @interface State {

	/**
	 * The {@link DevelopmentState} of the class
	 * @return
	 */
	DevelopmentState value();

	/**
	 * An optional short note detailing where the development state
	 * falls short. For example:
	 * <pre><code>
	 * 	@State(value = DevelopmentState.BETA, note = "should fix the theme issue in 4.0 soon")
	 * </code></pre>
	 * <p/>
	 * The default value is an empty string.
	 * @return
	 */
	String note() default "";
}
