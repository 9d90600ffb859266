/*
 * Tests how a Controller dispatches through the shared event manager, using a TestController that
 * records each event and its thread. Every posted event reaches processEvent first. The recorder
 * sees only the event that processEvent answered false for. A category class also routes matching
 * events to processCategoryEvent. The post helpers are checked for running on the main looper
 * thread, the caller's thread and a pool thread.
 */
package com.quarimex.aal.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.quarimex.aal.Await;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventManager;
import com.quarimex.aal.events.Recorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

	enum Action { HANDLED, PASSED }

	enum Screen { OPEN }

	/** Handles HANDLED itself and records what reaches each method. */
	static class TestController extends Controller {
		final List<Event> processed = new CopyOnWriteArrayList<Event>();
		final List<Event> categoryEvents = new CopyOnWriteArrayList<Event>();
		final List<Thread> threads = new CopyOnWriteArrayList<Thread>();

		TestController() {
			super(true);
		}

		@Override
		public boolean processEvent(Event args) {
			processed.add(args);
			threads.add(Thread.currentThread());
			// Answers true only for HANDLED, so the tests can tell consumed events from passed
			// ones.
			return args.getCategory() == Action.HANDLED;
		}

		@Override
		public boolean processCategoryEvent(Event args) {
			categoryEvents.add(args);
			return true;
		}
	}

	private TestController controller;

	@Before
	public void setUp() {
		EventManager.getInstance().init();
		controller = new TestController();
	}

	@After
	public void tearDown() {
		controller.destroy();
		EventManager.getInstance().shutdown();
	}

	@Test
	public void processEventFirstThenTheListenerForWhatItLeaves() {
		Recorder recorder = new Recorder();
		List<Event> heard = recorder.events;
		controller.registerListener(recorder);
		Await.settle();

		controller.postEvent(Action.HANDLED);
		controller.postEvent(Action.PASSED, "x");
		// Waits until processEvent has seen both events, then expects the recorder to hold only
		// PASSED with its "x" data, and processEvent to have run on the main looper thread.
		Await.until(() -> controller.processed.size() == 2);

		assertEquals(1, heard.size());
		assertSame(Action.PASSED, heard.get(0).getCategory());
		assertEquals("x", heard.get(0).getData()[0]);
		assertSame(Looper.getMainLooper().getThread(), controller.threads.get(0));
	}

	@Test
	public void categoryClassReachesProcessCategoryEvent() {
		controller.setCategory(Screen.class);
		Await.settle();

		controller.postOnMain(Action.PASSED);
		controller.postOnMain(Screen.OPEN);
		// Both events reach processEvent, but only Screen.OPEN, whose class was set as the
		// category, should also reach processCategoryEvent.
		Await.until(() -> controller.processed.size() == 2);

		assertEquals(1, controller.categoryEvents.size());
		assertSame(Screen.OPEN, controller.categoryEvents.get(0).getCategory());
	}

	@Test
	public void postOnCurrentAndOnThread() {
		Await.settle();

		// postOnCurrent delivers before it returns, so the count is checked with no wait, and the
		// thread is the test's own.
		controller.postOnCurrent(Action.PASSED);
		assertEquals(1, controller.processed.size());
		assertSame(Thread.currentThread(), controller.threads.get(0));

		// The event from postOnThread must be handled on a thread other than the main looper's.
		controller.postOnThread(Action.PASSED, 1);
		Await.until(() -> controller.processed.size() == 2);
		assertNotSame(Looper.getMainLooper().getThread(), controller.threads.get(1));
	}
}
