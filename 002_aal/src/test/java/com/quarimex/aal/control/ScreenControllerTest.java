/*
 * Robolectric tests of AalScreenController, run on MainActivity. They cover lifecycle hook order,
 * how gotoScreen turns a screen controller class into its activity, going back, and click-bound
 * events. Each test uses a RecordingController built before the activity's setup, so it hears the
 * whole lifecycle. EventManager is initialised before each test and shut down after it.
 */
package com.quarimex.aal.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarimex.aal.Await;
import com.quarimex.aal.example.MainActivity;
import com.quarimex.aal.context.IAalActivity;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenControllerTest {

	/**
	 * Event category used for posted and click events.
	 */
	enum Ui { TAP }

	/**
	 * Plain target activity; its class name is what the started intents are checked against.
	 */
	public static class OtherActivity extends Activity { }

	/** A screen whose activity is OtherActivity, as gotoScreen finds it. */
	public static class OtherScreen extends AalScreenController {
		/**
		 * Static so that the test can read what any OtherScreen instance heard. It is cleared at
		 * the start of the test that reads it.
		 */
		static final List<Event> heard = new CopyOnWriteArrayList<Event>();

		@Override
		public boolean processEvent(Event args) {
			heard.add(args);
			return true;
		}

		@Override
		public Class<?> getActivityClass() {
			return OtherActivity.class;
		}

		@Override
		public boolean processCategoryEvent(Event args) {
			return false;
		}
	}

	/**
	 * Inherits getActivityClass, so it checks that an inherited mapping resolves to OtherActivity.
	 */
	public static class InheritingScreen extends OtherScreen { }

	/** Records each hook in order. */
	static class RecordingController extends AalScreenController {
		/**
		 * Hook names in call order, compared against fixed arrays.
		 */
		final List<String> calls = new CopyOnWriteArrayList<String>();
		/**
		 * Events delivered through processEvent; tests wait on the size of this list.
		 */
		final List<Event> events = new CopyOnWriteArrayList<Event>();

		RecordingController(IAalActivity activity) {
			super(activity);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			calls.add("create");
		}

		@Override
		public void onEnter() {
			calls.add("enter");
		}

		@Override
		public void onExit() {
			calls.add("exit");
		}

		@Override
		public void onScreenResult(int requestCode, boolean succeeded, Intent intent) {
			// For example, request 7 returned as RESULT_OK with answer 42 is recorded as "result 7
			// true 42"; a null intent gives "null".
			calls.add("result " + requestCode + " " + succeeded + " "
					+ (intent == null ? null : intent.getIntExtra("answer", 0)));
		}

		@Override
		public void onKill() {
			// destroy has run before, so the controller no longer holds its EventManager.
			calls.add("kill " + (manager == null));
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

		@Override
		public Class<?> getActivityClass() {
			return MainActivity.class;
		}
	}

	private ActivityController<MainActivity> screen;
	private RecordingController controller;
	private ShadowActivity shadow;

	@Before
	public void setUp() {
		EventManager.getInstance().init();
		screen = Robolectric.buildActivity(MainActivity.class);
		// Built before setup() so that it registers with the activity's manager before onCreate
		// runs and records "create".
		controller = new RecordingController(screen.get());
		// Drives the activity through creation to a resumed state; the expected list shows this
		// yields "create" then "enter".
		screen.setup();
		shadow = shadowOf(screen.get());
	}

	@After
	public void tearDown() {
		EventManager.getInstance().shutdown();
	}

	@Test
	public void lifecycleReachesTheControllerHooks() {
		controller.gotoScreenForResult(OtherActivity.class, 7);
		// Taking the request also checks that gotoScreenForResult passed code 7 through.
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(7, request.requestCode);
		Intent data = new Intent().putExtra("answer", 42);
		// receiveResult calls onActivityResult, which MainActivity forwards to its manager. The
		// controller sees OK as succeeded=true and CANCELED as false.
		shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
		shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		// The whole pause, stop and destroy sequence adds exactly one "exit", and then "kill
		// true".
		screen.pause().stop().destroy();

		assertArrayEquals(new String[] { "create", "enter", "result 7 true 42",
				"result 7 false null", "exit", "kill true" }, controller.calls.toArray());
	}

	@Test
	public void gotoScreenResolvesAScreenControllerToItsActivity() {
		// A screen controller class is resolved through its getActivityClass. An Activity class,
		// as on the next call, is started as given.
		controller.gotoScreen(OtherScreen.class);
		assertEquals(OtherActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		controller.gotoScreen(OtherActivity.class);
		assertEquals(OtherActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		controller.gotoScreen(InheritingScreen.class);
		assertEquals(OtherActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		Bundle extras = new Bundle();
		extras.putString("key", "value");
		// The extras bundle travels on the resolved intent.
		controller.gotoScreen(OtherScreen.class, extras);
		Intent withExtras = shadow.getNextStartedActivity();
		assertEquals(OtherActivity.class.getName(), withExtras.getComponent().getClassName());
		assertEquals("value", withExtras.getStringExtra("key"));

		// Resolution, request code and extras all hold together on the for-result path.
		controller.gotoScreenForResult(OtherScreen.class, 3, extras);
		ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
		assertEquals(3, forResult.requestCode);
		assertEquals(OtherActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals("value", forResult.intent.getStringExtra("key"));
	}

	@Test
	public void screenMadeToFindItsActivityHearsNoEvents() {
		OtherScreen.heard.clear();
		controller.gotoScreen(OtherScreen.class);
		// Lets pending work from gotoScreen finish before the event is posted.
		Await.settle();

		controller.postEvent(Ui.TAP);
		// Once the TAP has reached the recording controller, it has been dispatched, so an empty
		// heard list is meaningful.
		Await.until(() -> controller.events.size() == 1);

		assertEquals(0, OtherScreen.heard.size());
	}

	@Test
	public void goBackFinishesTheActivity() {
		assertFalse(screen.get().isFinishing());
		// goBack finishes the activity, as shown by isFinishing.
		controller.goBack();
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void clickEventFromABuilderIsPosted() {
		View button = new View(screen.get());
		// The builder carries category TAP and data "go"; a click must post an event with exactly
		// that category and first data item.
		controller.setClickEvent(button, new Event.Builder(Ui.TAP, "go"));
		Await.settle();

		button.performClick();
		Await.until(() -> controller.events.size() == 1);

		assertSame(Ui.TAP, controller.events.get(0).getCategory());
		assertEquals("go", controller.events.get(0).getData()[0]);
	}
}
