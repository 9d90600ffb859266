/*
 * Tests the shared EventManager through its public calls under Robolectric. It covers registration
 * by enum value, by enum class and for all events, plus the main listener, priorities, delays,
 * execution limits, broadcasts, post types, unregistering and restarts. The manager's own threads
 * take in registrations, so each test calls Await.settle after registering and before posting.
 * Await.until then runs the main looper, where default posts deliver, until the expected count
 * arrives. Every test starts with init and ends with shutdown on the same singleton, and the last
 * test checks that listeners do not outlive that pair.
 */
package com.quarimex.aal.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;
import android.os.Looper;

import com.quarimex.aal.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

	enum Color { RED, BLUE }

	enum Shape { SQUARE, ROUND }

	private EventManager manager;

	@Before
	public void setUp() {
		manager = EventManager.getInstance();
		manager.init();
	}

	@After
	public void tearDown() {
		manager.shutdown();
	}

	@Test
	public void enumListenerGetsItsValueWithDataOnTheMainThread() {
		Recorder red = new Recorder();
		Recorder blue = new Recorder();
		manager.registerListener(Color.RED, red);
		manager.registerListener(Color.BLUE, blue);
		Await.settle();

		manager.postEvent(Color.RED, "a", 2);
		Await.until(() -> red.events.size() == 1);

		assertSame(Color.RED, red.events.get(0).getCategory());
		assertArrayEquals(new Object[] { "a", 2 }, red.events.get(0).getData());
		assertSame(Looper.getMainLooper().getThread(), red.threads.get(0));
		// BLUE's listener stays empty, because a value listener hears only its own enum value.
		assertEquals(0, blue.events.size());
	}

	@Test
	public void categoryListenerGetsEveryValueOfItsClass() {
		Recorder colors = new Recorder();
		Recorder shapes = new Recorder();
		manager.registerCategoryListener(Color.class, colors);
		manager.registerCategoryListener(Shape.class, shapes);
		Await.settle();

		manager.postEvent(Color.RED);
		manager.postEvent(Color.BLUE);
		Await.until(() -> colors.events.size() == 2);

		assertEquals(0, shapes.events.size());
	}

	@Test
	public void allEventListenerGetsEveryEvent() {
		Recorder all = new Recorder();
		manager.registerAllEventListener(all);
		Await.settle();

		manager.postEvent(Color.RED);
		manager.postEvent(Shape.ROUND);
		Await.until(() -> all.events.size() == 2);
	}

	@Test
	public void mainListenerStopsTheOthersOnlyWhenItConsumes() {
		// This Recorder answers true, so it consumes every event it gets.
		Recorder consuming = new Recorder(new CopyOnWriteArrayList<Object>(), true);
		Recorder all = new Recorder();
		Recorder red = new Recorder();
		manager.registerAllEventListener(all);
		manager.registerListener(Color.RED, red);
		manager.setMainListener(consuming);
		Await.settle();

		manager.postEvent(Color.RED);
		Await.until(() -> consuming.events.size() == 1);
		// A consuming main listener keeps the event from both the all-event listener and the RED
		// listener.
		assertEquals(0, all.events.size());
		assertEquals(0, red.events.size());

		Recorder passing = new Recorder();
		// The non-consuming main listener replaces the consuming one, so the next RED reaches it,
		// the all-event listener and the RED listener once each.
		manager.setMainListener(passing);
		Await.settle();
		manager.postEvent(Color.RED);
		Await.until(() -> red.events.size() == 1);
		assertEquals(1, passing.events.size());
		assertEquals(1, all.events.size());
	}

	@Test
	public void lowerPriorityValueRunsFirst() {
		List<Object> order = new CopyOnWriteArrayList<Object>();
		Recorder late = new Recorder(order, false);
		Recorder early = new Recorder(order, false);
		// Registered first at priority 5 but expected to run after the listener at priority 0, so
		// the order follows priority and not registration.
		manager.registerListener(Color.RED, late, (byte) 5);
		manager.registerListener(Color.RED, early, (byte) 0);
		Await.settle();

		manager.postEvent(Color.RED);
		Await.until(() -> order.size() == 2);

		assertSame(early, order.get(0));
		assertSame(late, order.get(1));
	}

	@Test
	public void delayedEventArrivesAfterItsDelay() {
		Recorder red = new Recorder();
		manager.registerListener(Color.RED, red);
		Await.settle();

		long posted = System.currentTimeMillis();
		// The check below asserts that at least 300 ms of wall time passed before the event
		// carrying "late" arrived.
		manager.postDelayedEvent(Color.RED, 300, "late");
		Await.until(() -> red.events.size() == 1);

		assertTrue(System.currentTimeMillis() - posted >= 300);
		assertArrayEquals(new Object[] { "late" }, red.events.get(0).getData());
	}

	@Test
	public void limitedEventStopsAfterItsCount() {
		List<Object> order = new CopyOnWriteArrayList<Object>();
		Recorder first = new Recorder(order, true);
		Recorder second = new Recorder(order, true);
		Recorder third = new Recorder(order, true);
		manager.registerListener(Color.RED, first);
		manager.registerListener(Color.RED, second);
		manager.registerListener(Color.RED, third);
		Await.settle();

		// Every listener here answers true. The event limited to 2 reaches first and second, and
		// the unlimited one reaches all three. That makes 2 + 3 = 5 entries, with first twice and
		// third once, so true from a value listener does not stop the rest.
		manager.postEventMax(2, Color.RED);
		manager.postEvent(Color.RED);
		Await.until(() -> order.size() == 5);

		assertEquals(2, first.events.size());
		assertEquals(1, third.events.size());
	}

	@Test
	public void broadcastReachesEveryRegisteredValue() {
		Recorder red = new Recorder();
		Recorder round = new Recorder();
		manager.registerListener(Color.RED, red);
		manager.registerListener(Shape.ROUND, round);
		Await.settle();

		// A broadcast reaches each registered value, even though no listener is registered for
		// BLUE, and each one gets an event whose data is just the original event.
		Event news = new Event(Color.BLUE, "news");
		manager.broadcastEvent(news);
		Await.until(() -> red.events.size() == 1 && round.events.size() == 1);

		assertArrayEquals(new Object[] { news }, red.events.get(0).getData());
		assertArrayEquals(new Object[] { news }, round.events.get(0).getData());
	}

	@Test
	public void currentBroadcastHasReachedTheMainListenerAndEveryValueOnReturn() {
		Recorder main = new Recorder();
		Recorder red = new Recorder();
		Recorder round = new Recorder();
		manager.registerListener(Color.RED, red);
		manager.registerListener(Shape.ROUND, round);
		manager.setMainListener(main);
		Await.settle();

		Event news = new Event(Color.BLUE, "news");
		// With CURRENT the lists are read with no wait. The main listener is expected to see the
		// category CoreType.BROADCAST with the original event as its data.
		manager.broadcastEvent(PostType.CURRENT, news);

		assertSame(EventManager.CoreType.BROADCAST, main.events.get(0).getCategory());
		assertArrayEquals(new Object[] { news }, main.events.get(0).getData());
		assertArrayEquals(new Object[] { news }, red.events.get(0).getData());
		assertArrayEquals(new Object[] { news }, round.events.get(0).getData());
	}

	@Test
	public void threadAndCurrentPostTypes() {
		Recorder red = new Recorder();
		manager.registerListener(Color.RED, red);
		Await.settle();

		// CURRENT must run the listener on the test thread before postEvent returns. THREAD must
		// use a thread that is neither the test thread nor the main looper's.
		manager.postEvent(PostType.CURRENT, new Event(Color.RED, "now"));
		assertEquals(1, red.events.size());
		assertSame(Thread.currentThread(), red.threads.get(0));

		manager.postEvent(PostType.THREAD, new Event(Color.RED, "pool"));
		Await.until(() -> red.events.size() == 2);
		assertNotSame(Thread.currentThread(), red.threads.get(1));
		assertNotSame(Looper.getMainLooper().getThread(), red.threads.get(1));
	}

	@Test
	public void registeringDuringTwoBackgroundDispatchesLosesNoDelivery() {
		AtomicBoolean slowed = new AtomicBoolean(false);
		// getAndSet lets only the first call sleep, so exactly one dispatch is held for a second
		// while the other one runs.
		manager.registerListener(Color.RED, e -> {
			if (!slowed.getAndSet(true)) {
				Await.pause(1000);
			}
			return false;
		});
		Recorder after = new Recorder();
		manager.registerListener(Color.RED, after);
		Await.settle();

		// The second event is dispatched on another pool thread while the first still waits in
		// its first listener.
		manager.postEvent(PostType.THREAD, new Event(Color.RED));
		manager.postEvent(PostType.THREAD, new Event(Color.RED));
		Await.until(() -> after.events.size() == 1);
		// Registering while the held dispatch is still running must not cost that dispatch its
		// delivery to after, and the second wait checks that.
		manager.registerListener(Color.RED, new Recorder());
		Await.until(() -> after.events.size() == 2);
	}

	@Test
	public void unregisteredListenerGetsNothing() {
		Recorder gone = new Recorder();
		Recorder kept = new Recorder();
		Recorder all = new Recorder();
		manager.registerListener(Color.RED, gone);
		manager.registerListener(Color.RED, kept);
		manager.registerAllEventListener(all);
		Await.settle();
		// Removals are settled before the post, just like registrations.
		manager.unregisterListener(Color.RED, gone);
		manager.unregisterAllEventListener(all);
		Await.settle();

		manager.postEvent(Color.RED);
		Await.until(() -> kept.events.size() == 1);

		assertEquals(0, gone.events.size());
		assertEquals(0, all.events.size());
	}

	@Test
	public void postsAgainAfterTheQueueThreadDies() throws Exception {
		Recorder red = new Recorder();
		manager.registerListener(Color.RED, red);
		Await.settle();
		// Reflection reaches the private HandlerThread field. Quitting its looper and joining ends
		// that thread, yet the next post must still be delivered.
		Field queue = EventManager.class.getDeclaredField("eventQueueThread");
		queue.setAccessible(true);
		HandlerThread dead = (HandlerThread) queue.get(manager);
		dead.getLooper().quit();
		dead.join();

		manager.postEvent(Color.RED);
		Await.until(() -> red.events.size() == 1);
	}

	@Test
	public void worksAgainAfterShutdownAndInit() {
		Recorder before = new Recorder();
		manager.registerListener(Color.RED, before);
		Await.settle();
		// After shutdown and init, the earlier listener must be gone, so only the listener
		// registered after init hears RED.
		manager.shutdown();
		manager.init();

		Recorder after = new Recorder();
		manager.registerListener(Color.RED, after);
		Await.settle();
		manager.postEvent(Color.RED);
		Await.until(() -> after.events.size() == 1);

		assertEquals(0, before.events.size());
	}
}
