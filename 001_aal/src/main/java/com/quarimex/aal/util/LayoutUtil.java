package com.quarimex.aal.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * A utility class for helping to create different types of layout parameters.
 * This entity is basically a set of static factories that create specific type
 * layout parameters depending on your input.
 */
@State(DevelopmentState.PRODUCTION)
public final class LayoutUtil {

	/**
	 * This class holds only static factories and is never instantiated.
	 */
	private LayoutUtil() { }

	/**
	 * Returns a linear layout params object that is fit to the specified criteria.
	 * @param size
	 * @return The created linear layout params object
	 */
	public static LinearLayout.LayoutParams newLinear(LayoutSize size) {
		// A null size throws NullPointerException at the switch. WRAP_WRAP, and any constant added
		// later, falls to the wrap/wrap default.
		switch (size) {
		case MATCH_MATCH:
			return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		case MATCH_WRAP:
			return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		case WRAP_MATCH:
			return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		default:
			return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Returns an linear layout params object that is fit to the specified criteria.
	 * @param width
	 * @param height
	 * @return The created linear layout params object
	 */
	public static LinearLayout.LayoutParams newLinear(int width, int height) {
		// Width and height are either MATCH_PARENT / WRAP_CONTENT or an exact size in pixels.
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * Sets a new linear layout parameter on the input View. The layout parameters are created
	 * with {@link #newLinear(LayoutSize)}
	 * @param v view to set the layout params on
	 * @param size
	 */
	public static void newLinearOn(View v, LayoutSize size) {
		// Any params already on the view are replaced. Use this only for a child of a
		// LinearLayout, since a parent reads its own params type.
		v.setLayoutParams(newLinear(size));
	}

	/**
	 * Sets a new linear layout parameter on the input View. The layout parameters are created
	 * with {@link #newLinear(int, int)}
	 * @param v view to set the layout params on
	 * @param width
	 * @param height
	 */
	public static void newLinearOn(View v, int width, int height) {
		v.setLayoutParams(newLinear(width, height));
	}


	/**
	 * Returns a relative layout params object that is fit to the specified criteria.
	 * {@link LayoutSize}
	 * @param size
	 * @return The created relative layout params object
	 */
	public static RelativeLayout.LayoutParams newRelative(LayoutSize size) {
		// A null size throws NullPointerException; WRAP_WRAP takes the default branch.
		switch (size) {
		case MATCH_MATCH:
			return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		case MATCH_WRAP:
			return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		case WRAP_MATCH:
			return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		default:
			return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Returns a relative layout params object that is fit to the specified criteria.
	 * @param width
	 * @param height
	 * @return The created relative layout params object
	 */
	public static RelativeLayout.LayoutParams newRelative(int width, int height) {
		// The sizes are pixels or the MATCH_PARENT / WRAP_CONTENT constants. Layout rules must be
		// added afterwards with addRule.
		return new RelativeLayout.LayoutParams(width, height);
	}

	/**
	 * Sets a new relative layout parameter on the input View. The layout parameters are created
	 * with {@link #newRelative(LayoutSize)}
	 * @param v view to set the layout params on
	 * @param size the size to assign to the params
	 */
	public static void newRelativeOn(View v, LayoutSize size) {
		// These params suit only a child of a RelativeLayout.
		v.setLayoutParams(newRelative(size));
	}

	/**
	 * Sets a new relative layout parameter on the input View. The layout parameters are created
	 * with {@link #newRelative(int, int)}
	 * @param v view to set the layout params on
	 * @param width
	 * @param height
	 */
	public static void newRelativeOn(View v, int width, int height) {
		v.setLayoutParams(newRelative(width, height));
	}

	/**
	 * Returns a frame layout params object that is fit to the specified criteria.
	 * @param size
	 * @return The created frame layout params object
	 */
	public static FrameLayout.LayoutParams newFrame(LayoutSize size) {
		// A null size throws NullPointerException; WRAP_WRAP takes the default branch.
		switch (size) {
		case MATCH_MATCH:
			return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		case MATCH_WRAP:
			return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		case WRAP_MATCH:
			return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		default:
			return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Returns a frame layout params object that is fit to the specified criteria.
	 * @param width
	 * @param height
	 * @return The created frame layout params object
	 */
	public static FrameLayout.LayoutParams newFrame(int width, int height) {
		// The sizes are pixels or the MATCH_PARENT / WRAP_CONTENT constants; gravity defaults to
		// unset.
		return new FrameLayout.LayoutParams(width, height);
	}

	/**
	 * Sets a new frame layout parameter on the input View. The layout parameters are created
	 * with {@link #newFrame(LayoutSize)}
	 * @param v view to set the layout params on
	 * @param size
	 */
	public static void newFrameOn(View v, LayoutSize size) {
		// These params suit only a child of a FrameLayout.
		v.setLayoutParams(newFrame(size));
	}

	/**
	 * Sets a new frame layout parameter on the input View. The layout parameters are created
	 * with {@link #newFrame(int, int)}
	 * @param v view to set the layout params on
	 * @param width
	 * @param height
	 */
	public static void newFrameOn(View v, int width, int height) {
		v.setLayoutParams(newFrame(width, height));
	}

	/**
	 * Returns a ViewGroup layout params object that is fit to the specified criteria.
	 * @param size
	 * @return The created ViewGroup layout params object
	 */
	public static ViewGroup.LayoutParams newViewGroup(LayoutSize size) {
		// A null size throws NullPointerException; WRAP_WRAP takes the default branch.
		switch (size) {
		case MATCH_MATCH:
			return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		case MATCH_WRAP:
			return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		case WRAP_MATCH:
			return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		default:
			return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Returns a ViewGroup layout params object that is fit to the specified criteria.
	 * @param width
	 * @param height
	 * @return The created ViewGroup layout params object
	 */
	public static ViewGroup.LayoutParams newViewGroup(int width, int height) {
		// The base params carry no margins or gravity, only width and height.
		return new ViewGroup.LayoutParams(width, height);
	}

	/**
	 * Sets a new ViewGroup layout parameter on the input View. The layout parameters are created
	 * with {@link #newViewGroup(LayoutSize)}
	 * @param v view to set the layout params on
	 * @param size the size to assign to the params
	 */
	public static void newViewGroupOn(View v, LayoutSize size) {
		// Plain ViewGroup params suit a parent that has no params subclass of its own.
		v.setLayoutParams(newViewGroup(size));
	}

	/**
	 * Sets a new ViewGroup layout parameter on the input View. The layout parameters are created
	 * with {@link #newViewGroup(int, int)}
	 * @param v view to set the layout params on
	 * @param width
	 * @param height
	 */
	public static void newViewGroupOn(View v, int width, int height) {
		v.setLayoutParams(newViewGroup(width, height));
	}

	/**
	 * Returns a <T> object that is fit to the specified criteria.
	 * <p >
	 * Be very careful with this method as the result is cast to T without any
	 * type check; T must match the params class of the given {@link LayoutType}.
	 * @param type
	 * @param size
	 * @return The created layout params, typed representing the {@link LayoutType}
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ViewGroup.LayoutParams> T newParams(LayoutType type, LayoutSize size) {
		// A null type throws NullPointerException; VIEWGROUP and any unlisted type give plain
		// ViewGroup params.
		switch (type) {
		case FRAME:
			// T is erased here, so no check happens in this method. Assigning
			// newParams(LayoutType.LINEAR, size) to a RelativeLayout.LayoutParams compiles, but it
			// throws ClassCastException at the caller.
			return (T) newFrame(size);
		case LINEAR:
			return (T) newLinear(size);
		case RELATIVE:
			return (T) newRelative(size);
		default:
			return (T) newViewGroup(size);
		}
	}

	/**
	 * Returns a <T> object that is fit to the specified criteria.
	 * <p >
	 * Be very careful with this method as the result is cast to T without any
	 * type check; T must match the params class of the given {@link LayoutType}.
	 * @param type
	 * @param width
	 * @param height
	 * @return The created layout params, typed representing the {@link LayoutType}
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ViewGroup.LayoutParams> T newParams(LayoutType type, int width, int height) {
		// This follows the same mapping and the same unchecked cast as the LayoutSize overload
		// above.
		switch (type) {
		case FRAME:
			return (T) newFrame(width, height);
		case LINEAR:
			return (T) newLinear(width, height);
		case RELATIVE:
			return (T) newRelative(width, height);
		default:
			return (T) newViewGroup(width, height);
		}
	}


}
