package com.quarimex.aal.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A utility class for interacting with SDK 23 and up.
 */
@TargetApi(23)
public final class MarshmallowUtil {

	/** Return whether the given permission is currently granted. */
	public static boolean hasPermission(final Context context, final String permission) {
		// This needs API 23. @TargetApi only silences lint, so callers must check the SDK level
		// before calling.
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Request permissions immediately <br/><br/>
	 *
	 * Requesting multiple permissions at once may be desirable in certain cases. For example
	 * in an app's startup workflow. The workflow may require the use of two or more permissions
	 * to accomplish its job. It may also make sense to provide the user with a rationale for
	 * why these permissions are needed and then request them all at once, otherwise you must
	 * ask for one permission at a time and inundate the user with warnings.
	 */
	public static void requestPermission(final Activity context, final String[] permission, final int reqCode) {
		// This returns at once. The user's answer arrives later in the activity's
		// onRequestPermissionsResult with reqCode, which should be non-negative.
		context.requestPermissions(permission, reqCode);
	}

}
