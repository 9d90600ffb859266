/*
 * Tests SoundManager with a SoundPool shadow that records stop, autoPause, autoResume and release.
 * Each test plays sounds through managers tied to MainActivity or TestService, then drives their
 * lifecycles. The tests check that loading and playing work and that the pool is paused, resumed
 * and released with its host. They also check that managers share one static pool, and that a
 * service's pool outlives an activity.
 */
package com.quarimex.aal.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;

import com.quarimex.aal.Await;
import com.quarimex.aal.example.MainActivity;
import com.quarimex.aal.TestService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundManagerTest.RecordingSoundPool.class)
public class SoundManagerTest {

	/**
	 * Sound resource ids passed to addSound and play.
	 */
	private static final int CLICK = 0x7f0a0001;
	private static final int BEEP = 0x7f0a0002;
	/**
	 * Never given to addSound; playing it must raise an error.
	 */
	private static final int NEVER_ADDED = 0x7f0a0003;

	/** Records the pool calls that Robolectric's SoundPool leaves out. */
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool {
		/**
		 * Static because the shadow instance is not at hand in the tests; cleared before each
		 * test.
		 */
		static final List<String> calls = new CopyOnWriteArrayList<String>();

		@Implementation
		protected void stop(int streamID) {
			calls.add("stop " + streamID);
		}

		@Implementation
		protected void autoPause() {
			calls.add("autoPause");
		}

		@Implementation
		protected void autoResume() {
			calls.add("autoResume");
		}

		@Implementation
		protected void release() {
			calls.add("release");
		}
	}

	static class Callbacks implements SoundManager.SoundCallbacks {
		final List<Boolean> initialized = new CopyOnWriteArrayList<Boolean>();
		final List<SoundManager.SoundErrors> errors =
				new CopyOnWriteArrayList<SoundManager.SoundErrors>();
		/**
		 * Set on each onInitialized call, to check which thread delivered it.
		 */
		Thread thread;

		@Override
		public void onInitialized(boolean success) {
			initialized.add(success);
			thread = Thread.currentThread();
		}

		@Override
		public void onError(SoundManager.SoundErrors error) {
			errors.add(error);
		}
	}

	private final Callbacks callbacks = new Callbacks();

	@Before
	public void setUp() {
		RecordingSoundPool.calls.clear();
	}

	@Test
	public void soundsPlayAndFollowTheActivity() {
		ActivityController<MainActivity> screen =
				Robolectric.buildActivity(MainActivity.class).setup();
		SoundManager sounds = new SoundManager(screen.get());
		sounds.setSoundCallbacks(callbacks);
		sounds.addSound(CLICK);
		// A sound added before initialize is not ready yet.
		assertFalse(sounds.soundReady(CLICK));

		sounds.initialize();
		Await.until(() -> callbacks.initialized.size() == 1);
		assertTrue(callbacks.initialized.get(0));
		// The initialised callback must arrive on the main looper's thread.
		assertSame(Looper.getMainLooper().getThread(), callbacks.thread);
		assertTrue(sounds.soundReady(CLICK));

		sounds.addSound(BEEP);
		// A sound added after initialisation is loaded without calling initialize again.
		Await.until(() -> sounds.soundReady(BEEP));
		sounds.play(CLICK);
		sounds.play(BEEP);
		sounds.play(NEVER_ADDED);
		// Only the sound never added reports SOUND_NOT_LOADED; CLICK and BEEP play without error.
		assertArrayEquals(new Object[] { SoundManager.SoundErrors.SOUND_NOT_LOADED },
				callbacks.errors.toArray());

		sounds.stop(CLICK);
		// The test expects stream id 1 for the first sound played.
		assertArrayEquals(new String[] { "stop 1" }, RecordingSoundPool.calls.toArray());
		sounds.stopAll();
		// In this state stopAll adds exactly one more pool call.
		assertEquals(2, RecordingSoundPool.calls.size());

		RecordingSoundPool.calls.clear();
		screen.pause().stop();
		// A background and foreground cycle maps to autoPause and then autoResume.
		screen.restart().resume();
		assertArrayEquals(new String[] { "autoPause", "autoResume" },
				RecordingSoundPool.calls.toArray());

		screen.pause().stop().destroy();
		// Destroying the hosting activity ends with a release.
		assertEquals("release", RecordingSoundPool.calls.get(RecordingSoundPool.calls.size() - 1));
	}

	@Test
	public void managersShareOnePoolThatKeepsItsSounds() throws Exception {
		ActivityController<MainActivity> screen =
				Robolectric.buildActivity(MainActivity.class).setup();
		SoundManager idle = new SoundManager(screen.get());
		idle.initialize();
		// A manager created, initialised and disposed first, so the managers that follow start
		// after an earlier dispose.
		idle.dispose();

		SoundManager first = new SoundManager(screen.get());
		first.setSoundCallbacks(callbacks);
		first.addSound(CLICK);
		first.initialize();
		Await.until(() -> callbacks.initialized.size() == 1);
		SoundManager second = new SoundManager(screen.get());
		second.addSound(BEEP);
		// second never calls initialize; its sound becomes ready through the pool that first
		// initialised.
		Await.until(() -> second.soundReady(BEEP));

		second.setMaxStreams(4);
		second.play(BEEP);
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		// The pool is read as a static field, and BEEP has played on it even after
		// setMaxStreams(4).
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(BEEP));
		screen.pause().stop().destroy();
	}

	@Test
	public void soundsOfAServiceOutliveAnActivity() {
		ActivityController<MainActivity> screen =
				Robolectric.buildActivity(MainActivity.class).setup();
		ServiceController<TestService> service =
				Robolectric.buildService(TestService.class).create();
		// A manager tied to the activity, registered only so the activity's destroy has a listener
		// to trigger.
		new SoundManager(screen.get());
		SoundManager sounds = new SoundManager(service.get());
		sounds.setSoundCallbacks(callbacks);
		sounds.addSound(CLICK);
		sounds.initialize();
		Await.until(() -> callbacks.initialized.size() == 1);

		screen.pause().stop().destroy();
		// Destroying the activity must not release the pool the service's manager uses.
		assertFalse(RecordingSoundPool.calls.contains("release"));

		service.destroy();
		// The release happens only when the service is destroyed.
		assertTrue(RecordingSoundPool.calls.contains("release"));
	}
}
