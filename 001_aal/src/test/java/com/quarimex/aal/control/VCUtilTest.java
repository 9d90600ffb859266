/*
 * Tests the VCUtil helpers that turn view callbacks into posted events, with a Recorder registered
 * for every event. Each test fires a real view callback through Robolectric. It then runs the main
 * looper with Await.until until the recorder holds the expected count, and checks category and
 * data. Fixed arguments come first in the data. For check boxes, text views and seek bars the
 * widget's new value follows them.
 */
package com.quarimex.aal.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarimex.aal.Await;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventManager;
import com.quarimex.aal.events.Recorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VCUtilTest {

	enum Ui { CLICK, LONG, CHECK, TEXT, SEEK }

	private final Recorder recorder = new Recorder();
	private final List<Event> events = recorder.events;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		EventManager.getInstance().init();
		EventManager.getInstance().registerAllEventListener(recorder);
		// Lets the manager take in the all-event registration before any view fires.
		Await.settle();
	}

	@After
	public void tearDown() {
		EventManager.getInstance().shutdown();
	}

	@Test
	public void clickPostsItsCategoryWithArguments() {
		View view = new View(context);
		VCUtil.setClickEvent(view, Ui.CLICK, "a", 1);

		view.performClick();
		Await.until(() -> events.size() == 1);

		assertEquals(Ui.CLICK, events.get(0).getCategory());
		assertArrayEquals(new Object[] { "a", 1 }, events.get(0).getData());
	}

	@Test
	public void longClickAnswersWithTheConsumeFlag() {
		View consuming = new View(context);
		View passing = new View(context);
		new FrameLayout(context).addView(passing);
		VCUtil.setLongClickEvent(consuming, Ui.LONG, true);
		// The flag only sets what performLongClick returns; both views are still expected to post,
		// since the wait below needs two events.
		VCUtil.setLongClickEvent(passing, Ui.LONG, false);

		assertTrue(consuming.performLongClick());
		assertFalse(passing.performLongClick());
		Await.until(() -> events.size() == 2);
	}

	@Test
	public void checkedChangePushesTheState() {
		CheckBox box = new CheckBox(context);
		VCUtil.setCheckedEvent(box, Ui.CHECK, "box");

		// Two toggles give true and then false, each added after the "box" argument and recorded
		// in that order.
		box.toggle();
		box.toggle();
		Await.until(() -> events.size() == 2);

		assertArrayEquals(new Object[] { "box", true }, events.get(0).getData());
		assertArrayEquals(new Object[] { "box", false }, events.get(1).getData());
	}

	@Test
	public void textChangePushesTheText() {
		TextView text = new TextView(context);
		VCUtil.setTextChangedEvent(text, Ui.TEXT);

		// setText fires the text listener; with no fixed arguments given, the event data is only
		// the new text.
		text.setText("hello");
		Await.until(() -> events.size() == 1);

		assertArrayEquals(new Object[] { "hello" }, events.get(0).getData());
	}

	@Test
	public void seekBarPostsOnlyChangesFromTheUser() {
		SeekBar bar = new SeekBar(context);
		VCUtil.setProgressChangedEvent(bar, Ui.SEEK);

		// setProgress from code must post nothing. Only the key press, which counts as a user
		// change, should give the single event, and it carries the progress after the key.
		bar.setProgress(40);
		bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		Await.until(() -> events.size() == 1);

		assertEquals(Ui.SEEK, events.get(0).getCategory());
		assertArrayEquals(new Object[] { bar.getProgress() }, events.get(0).getData());
		assertTrue(bar.getProgress() > 40);
	}
}
