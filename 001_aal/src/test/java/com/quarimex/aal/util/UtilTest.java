/*
 * Checks the util helpers against Robolectric's platform. Prefs must round-trip each value type
 * under a name and give fixed defaults for missing keys. LayoutUtil must build the params class
 * that matches each LayoutType at the requested sizes. AalLogger must write only while its source
 * reports logging enabled. MarshmallowUtil and KitKatUtil must pass permission checks, permission
 * requests and app-data clearing to the platform.
 */
package com.quarimex.aal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void prefsStoreAndReadBack() {
		Prefs prefs = new Prefs(app, "test");
		prefs.storeBoolean("b", true);
		prefs.storeInt("i", 7);
		prefs.storeLong("l", 1L << 40);
		prefs.storeString("s", "text");
		Set<String> set = Collections.singleton("one");
		prefs.storeStringSet("set", set);

		// A second Prefs on the same name must read back what the first one stored.
		Prefs other = new Prefs(app, "test");
		assertTrue(other.getBoolean("b"));
		assertEquals(7, other.getInt("i"));
		assertEquals(1L << 40, other.getLong("l"));
		assertEquals("text", other.getString("s"));
		assertEquals(set, other.getStringSet("set"));

		// This Prefs is expected to lack these keys, so each getter gives its default: false, 0,
		// 0L, the empty string, null for a set, or the default passed in.
		Prefs empty = new Prefs(app);
		assertFalse(empty.getBoolean("b"));
		assertEquals(0, empty.getInt("i"));
		assertEquals(0L, empty.getLong("l"));
		assertEquals("", empty.getString("s"));
		assertNull(empty.getStringSet("set"));
		assertEquals(5, empty.getInt("i", 5));
		assertEquals("d", empty.getString("s", "d"));
	}

	@Test
	public void layoutUtilBuildsEachParamsType() {
		int match = ViewGroup.LayoutParams.MATCH_PARENT;
		int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutSize[] sizes = { LayoutSize.MATCH_MATCH, LayoutSize.WRAP_MATCH,
				LayoutSize.MATCH_WRAP, LayoutSize.WRAP_WRAP };
		// Row s holds the width and then the height for sizes[s]. WRAP_MATCH gives wrap by match,
		// so the first word of a LayoutSize names the width.
		int[][] expected = { { match, match }, { wrap, match }, { match, wrap }, { wrap, wrap } };
		LayoutType[] types = { LayoutType.FRAME, LayoutType.LINEAR, LayoutType.RELATIVE,
				LayoutType.VIEWGROUP };
		Class<?>[] classes = { FrameLayout.LayoutParams.class, LinearLayout.LayoutParams.class,
				RelativeLayout.LayoutParams.class, ViewGroup.LayoutParams.class };
		// Each of the 4 types is tried with all 4 sizes and then with 12 by 34. assertSame on
		// getClass needs exactly that layout's params class, not a subclass.
		for (int t = 0; t < types.length; t++) {
			for (int s = 0; s < sizes.length; s++) {
				ViewGroup.LayoutParams params = LayoutUtil.newParams(types[t], sizes[s]);
				assertSame(classes[t], params.getClass());
				assertEquals(expected[s][0], params.width);
				assertEquals(expected[s][1], params.height);
			}
			ViewGroup.LayoutParams sized = LayoutUtil.newParams(types[t], 12, 34);
			assertSame(classes[t], sized.getClass());
			assertEquals(12, sized.width);
			assertEquals(34, sized.height);
		}
	}

	@Test
	public void loggerLogsOnlyWhileEnabled() {
		// A one-element array lets the anonymous source read a flag that the test changes later.
		final boolean[] enabled = { false };
		IAalLogger source = new IAalLogger() {
			@Override
			public boolean isLoggingEnabled() {
				return enabled[0];
			}
		};
		AalLogger log = new AalLogger();
		// Clears earlier logs so the checks below count only this test's calls.
		ShadowLog.clear();

		log.logW(source, "quiet");
		log.logDMethod(source, "quiet");
		// While disabled, neither a plain call nor a method call may log anything.
		assertTrue(ShadowLog.getLogs().isEmpty());

		enabled[0] = true;
		log.logE(source, "loud");
		log.logIMethod(source, "method");
		// Two entries are expected: the error with its message, then the info from logIMethod,
		// whose tag ends with the calling test's name and empty parentheses.
		assertEquals(2, ShadowLog.getLogs().size());
		assertEquals(Log.ERROR, ShadowLog.getLogs().get(0).type);
		assertEquals("loud", ShadowLog.getLogs().get(0).msg);
		assertEquals(Log.INFO, ShadowLog.getLogs().get(1).type);
		assertTrue(ShadowLog.getLogs().get(1).tag.endsWith(".loggerLogsOnlyWhileEnabled()"));
	}

	@Test
	public void marshmallowUtilAsksThePlatform() {
		// Grants and denials on the shadow application decide what hasPermission answers.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
		assertTrue(MarshmallowUtil.hasPermission(app, Manifest.permission.CAMERA));
		assertFalse(MarshmallowUtil.hasPermission(app, Manifest.permission.READ_CONTACTS));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] wanted = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
		// The shadow activity records the request, which must keep code 42 and both permissions in
		// the order given.
		MarshmallowUtil.requestPermission(activity, wanted, 42);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(42, request.requestCode);
		assertEquals(2, request.requestedPermissions.length);
		assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[1]);
	}

	@Test
	public void kitKatUtilClearsTheAppData() {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// clearAppData must return true and leave the shadow ActivityManager marked as cleared.
		assertTrue(KitKatUtil.clearAppData(app));
		assertTrue(shadowOf(am).isApplicationUserDataCleared());
	}
}
