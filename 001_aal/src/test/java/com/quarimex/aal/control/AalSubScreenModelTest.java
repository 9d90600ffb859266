/*
 * Tests a subscreen model under Robolectric with two checks. gotoScreen must start the named
 * activity from the fragment's host activity. A model given a screen category enum class must get
 * only that class's events in processCategoryEvent. The event manager is started before each test
 * and shut down after it.
 */
package com.quarimex.aal.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.quarimex.aal.Await;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AalSubScreenModelTest {

	enum Tab { FIRST, SECOND }

	enum Other { ANY }

	public static class NextActivity extends Activity { }

	static class TabModel extends AalSubScreenModel {
		final List<Event> categoryEvents = new CopyOnWriteArrayList<Event>();

		TabModel(Fragment frag) {
			super(frag);
		}

		TabModel(Fragment frag, Class<? extends Enum> screenCategory) {
			super(frag, screenCategory);
		}

		@Override
		public boolean processCategoryEvent(Event args) {
			categoryEvents.add(args);
			return true;
		}
	}

	private Activity activity;
	private Fragment fragment;

	@Before
	public void setUp() {
		EventManager.getInstance().init();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		fragment = new Fragment();
		// commitNow attaches the fragment before the test runs, so it has an activity when
		// gotoScreen builds its Intent.
		activity.getFragmentManager().beginTransaction().add(fragment, "tab").commitNow();
	}

	@After
	public void tearDown() {
		EventManager.getInstance().shutdown();
	}

	@Test
	public void gotoScreenStartsThatActivityFromTheFragment() {
		new TabModel(fragment).gotoScreen(NextActivity.class);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(NextActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void screenCategoryEventsReachProcessCategoryEvent() {
		TabModel model = new TabModel(fragment, Tab.class);
		// Gives the manager time to take in the registration the constructor makes, so the posts
		// below are not lost.
		Await.settle();

		// Other.ANY is outside the Tab category, so the wait for exactly one event and the check
		// below expect only Tab.SECOND to arrive.
		model.postEvent(Other.ANY);
		model.postEvent(Tab.SECOND);
		Await.until(() -> model.categoryEvents.size() == 1);

		assertSame(Tab.SECOND, model.categoryEvents.get(0).getCategory());
	}
}
