/*
 * Tests ScreenModel directly on an AndroidViewController. Navigation and kill go through the view
 * controller's Activity. After destroy the model receives no more events and the view controller
 * has dropped its Activity. A model with no view controller can still be destroyed.
 */
package com.quarimex.aal.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quarimex.aal.Await;
import com.quarimex.aal.control.internal.ScreenModel;
import com.quarimex.aal.control.internal.ViewController;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventManager;
import com.quarimex.aal.events.Recorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenModelTest {

	/**
	 * Event categories posted before and after destroy.
	 */
	enum Step { ONE, TWO }

	public static class NextActivity extends Activity { }

	static class TestModel extends ScreenModel {
		/**
		 * Events the model received; the destroy test expects it to stay at one.
		 */
		final List<Event> events = new CopyOnWriteArrayList<Event>();

		TestModel(ViewController vc) {
			super(vc);
		}

		@Override
		public boolean processEvent(Event args) {
			events.add(args);
			return true;
		}

		@Override
		public boolean processCategoryEvent(Event args) {
			return false;
		}
	}

	private Activity activity;
	private AndroidViewController viewController;
	private TestModel model;

	@Before
	public void setUp() {
		EventManager.getInstance().init();
		// A plain resumed Activity is enough, since the model only needs a view controller over
		// it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		viewController = new AndroidViewController(activity);
		model = new TestModel(viewController);
	}

	@After
	public void tearDown() {
		EventManager.getInstance().shutdown();
	}

	@Test
	public void gotoScreenAndKillGoThroughTheActivity() {
		model.gotoScreen(NextActivity.class);
		assertEquals(NextActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		model.kill();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyUnregistersTheModel() {
		Recorder recorder = new Recorder();
		List<Event> witness = recorder.events;
		// An all-event listener serves as a witness that later events are still dispatched.
		EventManager.getInstance().registerAllEventListener(recorder);
		Await.settle();
		model.postEvent(Step.ONE);
		// Waits for both, so the model is known to receive events before destroy.
		Await.until(() -> model.events.size() == 1 && witness.size() == 1);

		model.destroy();
		Await.settle();
		EventManager.getInstance().postEvent(Step.TWO);
		// Once the witness has the second event, the model would have had it too if it were still
		// registered.
		Await.until(() -> witness.size() == 2);

		assertEquals(1, model.events.size());
		// destroy also reaches the view controller, which clears its Activity.
		assertNull(viewController.getContext());
	}

	@Test
	public void destroyWorksWithoutAViewController() {
		// A model built with no view controller must still be destroyable without throwing.
		new ScreenModel() {
			@Override
			public boolean processCategoryEvent(Event args) {
				return false;
			}
		}.destroy();
	}
}
