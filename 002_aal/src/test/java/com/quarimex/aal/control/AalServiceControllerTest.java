/*
 * Checks that service lifecycle calls reach an AalServiceController's hooks, and that the value
 * returned from its onStart comes back from onStartCommand. It also checks that no start call
 * reaches the controller after the service is destroyed.
 */
package com.quarimex.aal.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;

import com.quarimex.aal.TestService;
import com.quarimex.aal.context.IAalService;
import com.quarimex.aal.events.Event;
import com.quarimex.aal.events.EventManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AalServiceControllerTest {

	static class RecordingController extends AalServiceController {
		/**
		 * Records each hook in call order; start calls include their startId.
		 */
		final List<String> calls = new CopyOnWriteArrayList<String>();

		RecordingController(IAalService service) {
			super(service);
		}

		@Override
		public void onCreate() {
			calls.add("create");
		}

		@Override
		public int onStart(Intent intent, int flags, int startId) {
			calls.add("start " + startId);
			return Service.START_REDELIVER_INTENT;
		}

		@Override
		public void onKill() {
			calls.add("kill");
		}

		@Override
		public boolean processCategoryEvent(Event args) {
			return false;
		}
	}

	@After
	public void tearDown() {
		// Pairs every test's EventManager init with a shutdown.
		EventManager.getInstance().shutdown();
	}

	@Test
	public void serviceLifecycleReachesTheController() {
		// EventManager is initialised before any controller is built.
		EventManager.getInstance().init();
		ServiceController<TestService> service = Robolectric.buildService(TestService.class);
		// The controller is built before service.create(), so it is registered in time to hear
		// "create".
		RecordingController controller = new RecordingController(service.get());

		service.create();
		assertEquals(Service.START_REDELIVER_INTENT,
				service.get().onStartCommand(new Intent(), 0, 5));
		service.destroy();
		// The expected list has no "start 6", so after destroy this call must not reach the
		// controller.
		service.get().onStartCommand(new Intent(), 0, 6);

		assertArrayEquals(new String[] { "create", "start 5", "kill" }, controller.calls.toArray());
	}
}
