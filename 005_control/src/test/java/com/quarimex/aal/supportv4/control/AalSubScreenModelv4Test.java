/*
 * Robolectric tests that a sub-screen model, made when its fragment attaches, follows the host
 * activity's lifecycle through the activity's ActivityManager, starts activities with gotoScreen,
 * and sends events of its screen category to processCategoryEvent. Each test gets a freshly
 * initialised EventManager singleton and a created HostActivity. attach() must run before
 * fragment.model is used, since the model only exists after onAttach. Event delivery is waited for
 * with Await rather than assumed to be immediate.
 */
package com.quarimex.aal.supportv4.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quarimex.aal.Await;
import com.quarimex.aal.context.ActivityManager;
import com.quarimex.aal.context.IAalActivity;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventManager;
import com.quarimex.aal.events.Recorder;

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
public class AalSubScreenModelv4Test {

	enum Tab { FIRST, SECOND }

	enum Other { ANY }

	public static class NextActivity extends Activity { }

	/** An app's activity: it owns its ActivityManager and forwards its lifecycle to it. */
	public static class HostActivity extends FragmentActivity implements IAalActivity {
		/**
		 * Each override calls the superclass first and then the manager. Only create, start, stop,
		 * activity result and destroy are forwarded, and the lifecycle test expects the model to
		 * see enter, result, exit, kill and destroy.
		 */
		private final ActivityManager manager = new ActivityManager(this);

		@Override
		public ActivityManager getManager() {
			return manager;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			manager.onCreate(savedInstanceState);
		}

		@Override
		protected void onStart() {
			super.onStart();
			manager.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
			manager.onStop();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			manager.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			manager.onDestroy();
		}
	}

	/** A fragment that makes its model once attached. */
	public static class TabFragment extends Fragment {
		/**
		 * Set by a test before attach(); if left null, the model is built without a screen
		 * category.
		 */
		Class<? extends Enum> category;
		TabModel model;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			model = category == null ? new TabModel(this) : new TabModel(this, category);
		}
	}

	static class TabModel extends AalSubScreenModelv4 {
		/**
		 * Callbacks append here while the test polls through Await.until; a copy-on-write list
		 * lets those reads iterate without failing on concurrent adds.
		 */
		final List<String> calls = new CopyOnWriteArrayList<String>();
		final List<Event> events = new CopyOnWriteArrayList<Event>();

		TabModel(Fragment frag) {
			super(frag);
		}

		TabModel(Fragment frag, Class<? extends Enum> category) {
			super(frag, category);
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
		public void onScreenResult(int requestCode, boolean successful, Intent intent) {
			calls.add("result " + requestCode + " " + successful);
		}

		@Override
		public void onKill() {
			calls.add("kill");
		}

		@Override
		public void destroy() {
			calls.add("destroy");
			// The call is recorded first, and the superclass's own teardown still runs.
			super.destroy();
		}

		@Override
		public boolean processEvent(Event args) {
			events.add(args);
			return false;
		}

		@Override
		public boolean processCategoryEvent(Event args) {
			calls.add("category " + args.getCategory());
			return true;
		}
	}

	private ActivityController<HostActivity> host;
	private final TabFragment fragment = new TabFragment();

	@Before
	public void setUp() {
		// A fresh EventManager per test, shut down in tearDown, so no listener registered in one
		// test reaches the next.
		EventManager.getInstance().init();
		host = Robolectric.buildActivity(HostActivity.class).create();
	}

	@After
	public void tearDown() {
		EventManager.getInstance().shutdown();
	}

	private void attach() {
		// executePendingTransactions makes the commit run now, so onAttach has created
		// fragment.model before attach() returns.
		host.get().getSupportFragmentManager().beginTransaction().add(fragment, "tab").commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void activityLifecycleReachesTheModel() {
		attach();
		host.start().resume();
		ShadowActivity shadow = shadowOf(host.get());
		// Request code 5 answered with RESULT_OK is expected to reach the model as "result 5
		// true".
		host.get().startActivityForResult(new Intent(host.get(), NextActivity.class), 5);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				null);
		host.pause().stop();

		// A marker event is posted after destroy and awaited until the recorder has it, giving
		// delivery time to reach every listener. The empty events list below then shows the
		// destroyed model did not get the marker.
		Recorder recorder = new Recorder();
		List<Event> witness = recorder.events;
		EventManager.getInstance().registerAllEventListener(recorder);
		host.destroy();
		Await.settle();
		EventManager.getInstance().postEvent(Other.ANY);
		Await.until(() -> witness.size() == 1);

		assertArrayEquals(new String[] { "enter", "result 5 true", "exit", "kill", "destroy" },
				fragment.model.calls.toArray());
		assertEquals(0, fragment.model.events.size());
	}

	@Test
	public void gotoScreenStartsThatActivity() {
		attach();
		fragment.model.gotoScreen(NextActivity.class);

		Intent started = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(NextActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void screenCategoryEventsReachProcessCategoryEvent() {
		// Set before attach() so the model is built with Tab as its category; Await.settle lets
		// work from the attach finish before events are posted.
		fragment.category = Tab.class;
		attach();
		Await.settle();

		// Other.ANY is outside the category and reaches only processEvent. Tab.SECOND reaches
		// both, so events ends with two entries, index 1 being SECOND, and calls holds just one.
		fragment.model.postEvent(Other.ANY);
		fragment.model.postEvent(Tab.SECOND);
		Await.until(() -> fragment.model.events.size() == 2);

		assertArrayEquals(new String[] { "category SECOND" }, fragment.model.calls.toArray());
		assertSame(Tab.SECOND, fragment.model.events.get(1).getCategory());
	}
}
