package com.obvivio.basic.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service that exposes a single sync adapter to the sync framework.
 */
public class SyncService extends Service {

    // Storage for an instance of the sync adapter
    private static SyncAdapter syncAdapter = null;
    // Object to use as a thread-safe lock
    private static final Object lock = new Object();

    /*
     * Instantiate the sync adapter object.
     */
    @Override
    public void onCreate() {
        /*
         * Create the sync adapter as a singleton.
         */
        synchronized (lock) {
            // Runs under the lock so that a second service instance cannot build a second adapter.
            if (syncAdapter == null) {
                // The application context is used so the static adapter does not hold on to this
                // service.
                syncAdapter = new SyncAdapter(getApplicationContext(), true /*autoInitialize*/);
            }
        }
    }

    /**
     * Return an object that allows the system to invoke
     * the sync adapter.
     */
    @Override
    public IBinder onBind(Intent intent) {
        /*
         * Get the object that allows external processes
         * to call onPerformSync(). The object is created
         * in the base class code when the SyncAdapter
         * constructors call super()
         */
        return syncAdapter.getSyncAdapterBinder();
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
