/*
 * Test Service that owns a ServiceManager and forwards onCreate, onStartCommand and onDestroy to
 * it, so service-side listeners can be driven by Robolectric.
 */
package com.quarimex.aal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quarimex.aal.context.IAalService;
import com.quarimex.aal.context.ServiceManager;

/** An app's service: it owns its ServiceManager and forwards its lifecycle to it. */
public class TestService extends Service implements IAalService {

	private final ServiceManager manager = new ServiceManager(this);

	@Override
	public ServiceManager getManager() {
		return manager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Listeners hear creation after the platform's onCreate has run.
		manager.onCreateService();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The start mode comes from the manager's start flag.
		return manager.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Listeners are told before the platform's onDestroy runs.
		manager.onDestroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}
}
