/*
 * Forwards a service's lifecycle to overridable hooks: the constructor registers an inner listener
 * with the service's manager, and that listener calls onCreate, onStart and onKill. The flag
 * onStart returns is stored on the manager and also returned; on destroy the listener unregisters
 * itself before onKill runs.
 */
package com.quarimex.aal.control;

import android.app.Service;
import android.content.Intent;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.IAalService;
import com.quarimex.aal.context.ServiceLifecycleListener;
import com.quarimex.aal.context.ServiceManager;

@State(DevelopmentState.BETA)
public abstract class AalServiceController extends ServiceController {

    /**
     * Field initializers run after super(), so this is already set when the constructor body
     * registers it.
     */
    private Listener listener = new Listener();
    public AalServiceController(IAalService context) {
        super(context.getManager().getService());
        context.getManager().registerLifecycleListener(listener);
    }

    public void onCreate() { }

    /**
     * The default START_NOT_STICKY means Android does not restart the service after killing it,
     * unless a subclass returns another flag.
     */
    public int onStart(Intent intent, int flags, int startId) { return Service.START_NOT_STICKY; }

    public void onKill() { }

    private class Listener extends ServiceLifecycleListener {
        @Override
        public void onCreateService() {
            AalServiceController.this.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            int flag = AalServiceController.this.onStart(intent, flags, startId);
            AalServiceController.this.getManager().setStartFlag(flag);
            return flag;
        }

        @Override
        public void onDestroy() {
            AalServiceController.this.getManager().unregisterLifecycleListener(this);
            AalServiceController.this.onKill();
        }
    }

    private ServiceManager getManager() {
        // Assumes the service context implements IAalService; otherwise this cast throws
        // ClassCastException.
        return ((IAalService)getServiceController().getContext()).getManager();
    }
}
