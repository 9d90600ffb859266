package com.quarimex.aal.control;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventManager;

/**
 * This class helps wire your views to the EventManager by
 *  providing easy method for assigning events to views.
 *
 */
@State(DevelopmentState.UNTESTED)
public class VCUtil {

	/**
	 * Only static helpers live here, so the class is never instantiated.
	 */
	private VCUtil() {}

	/**
	 * Send an event on click for this view.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 */
	public static <E extends Enum> void setClickEvent(View v, final E category) {
		// The cast passes a null arguments array rather than an array holding one null element.
		setClickEvent(v, category, (Object[])null);
	}

	/**
	 * Send an event on click for this view with optional event arguments.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 * @param arguments optional arguments to pass with your event
	 */
	public static <E extends Enum> void setClickEvent(View v,
																	 final E category,
																	 final Object... arguments) {
		// One builder is made here and reused for every click, so each click posts the same
		// instance.
		final Event.Builder builder = new Event.Builder(category, arguments);
		setClickEvent(v, builder);
	}

	public static void setClickEvent(View v, final Event.Builder builder) {
		// A view holds a single click listener, so this replaces any listener set earlier.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postEvent(builder);
			}
		});
	}

	/**
	 * Send an event on long click for this view.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 * @param consumeEvent whether you should consume the event or not. If true, other long click
	 * listeners will not be notified
	 */
	public static <E extends Enum> void setLongClickEvent(View v, final E category, boolean consumeEvent) {
		setLongClickEvent(v, category, consumeEvent, (Object[])null);
	}

	/**
	 * Send an event on long click for this view with optional event arguments.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 * @param consumeEvent whether you should consume the event or not. If true, other long click
	 * listeners will not be notified
	 * @param arguments optional arguments to pass with your event
	 */
	public static <E extends Enum> void setLongClickEvent(View v,
																	 final E category,
																	 final boolean consumeEvent,
																	 final Object... arguments) {
		final Event.Builder builder = new Event.Builder(category, arguments);
		setLongClickEvent(v, builder, consumeEvent);
	}

	public static void setLongClickEvent(View v, final Event.Builder builder,
			final boolean consumeEvent) {
		v.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				postEvent(builder);
				// Returning true marks the long click as handled; false lets Android go on with
				// the view's default long click handling.
				return consumeEvent;
			}
		});
	}

	/**
	 * Send an event on checked for this view.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 */
	public static <E extends Enum> void setCheckedEvent(CompoundButton v, final E category) {
		setCheckedEvent(v, category, (Object[])null);
	}

	/**
	 * Send an event on checked for this view with optional event arguments.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 * @param arguments optional arguments to pass with your event
	 */
	public static <E extends Enum> void setCheckedEvent(CompoundButton v, final E category,
																	 final Object... arguments) {
		final Event.Builder builder = new Event.Builder(category, arguments);
		setCheckedEvent(v, builder);
	}

	public static void setCheckedEvent(CompoundButton v,
			final Event.Builder builder) {
		// This replaces any checked-change listener already on the button.
		v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The current checked state is pushed onto the shared builder before every post.
				postEvent(builder.push(isChecked));
			}
		});
	}

	/**
	 * Send an event on text changed for this view.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 */
	public static <E extends Enum> void setTextChangedEvent(TextView v, final E category) {
		setTextChangedEvent(v, category, (Object[])null);
	}

	/**
	 * Send an event on text changed for this view with optional event arguments.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 * @param arguments optional arguments to pass with your event
	 */
	public static <E extends Enum> void setTextChangedEvent(TextView v, final E category,
																	  final Object... arguments) {
		final Event.Builder builder = new Event.Builder(category, arguments);
		setTextChangedEvent(v, builder);
	}

	public static <E extends Enum> void setTextChangedEvent(TextView v,
			final Event.Builder builder) {
		// Text watchers are added, not replaced, so wiring the same view twice posts two events
		// per change.
		v.addTextChangedListener(new TextWatcher() {
			@Override public void afterTextChanged(Editable s) { }
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Null text is pushed as an empty string, so listeners always get a String.
				builder.push(s == null ? "" : s.toString());
				postEvent(builder);
			}
		});
	}

	/**
	 * Listen for when the user has changed a seekbar for
	 * the given view.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 */
	@SuppressWarnings("rawtypes")
	public static void setProgressChangedEvent(final SeekBar v,
														   final Enum category) {
		setProgressChangedEvent(v, category, (Object[])null);
	}

	/**
	 * Listen for when the user has changed a seekbar for
	 * the given view.
	 * @param v the view to set the link on
	 * @param category the event category you wish to send
	 */
	@SuppressWarnings("rawtypes")
	public static void setProgressChangedEvent(final SeekBar v,
															 final Enum category,
															 final Object... arguments) {
		final Event.Builder builder = new Event.Builder(category, arguments);
		setProgressChangedEvent(v, builder);
	}

	/**
	 * This version pushes the new progress to the event arguments when the user changes it
	 * @param v
	 * @param builder
	 */
	public static void setProgressChangedEvent(final SeekBar v,
														     final Event.Builder builder) {
		// A seekbar holds one change listener, so this replaces any earlier one.
		v.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags post events; calling setProgress from code posts nothing.
				if (fromUser) {
					builder.push(progress);
					postEvent(builder);
				}
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) { }
			@Override public void onStopTrackingTouch(SeekBar seekBar) { }
		});
	}

	//------------------------------------------------------------------------------
	//
	//	PRIVATE
	//
	//------------------------------------------------------------------------------

	private static void postEvent(final Event.Builder builder) {
		// Every event from these helpers goes through the single EventManager instance.
		EventManager.getInstance().postEvent(builder);
	}
}
