package com.quarimex.aal.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

/**
 * A utility class for interacting with SDK 19 and up.
 */
@TargetApi(19)
public final class KitKatUtil {

	public static boolean clearAppData(Context context) {
		// This returns true once clearing has started; the system then wipes this app's data and
		// kills the app.
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
	}
}
