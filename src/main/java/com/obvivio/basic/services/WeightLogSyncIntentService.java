package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.weight_tracker.domain.WeightLogSyncManager;

import io.reactivex.Completable;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.media.workout.RxUtils;

public class WeightLogSyncIntentService extends IntentService
{
    /**
     * This flag is shared by requestSync, performSync and the service, and it is cleared when
     * performSync ends and in onDestroy.
     */
    public static volatile boolean syncRunning = false;
    private static final String logTag = WeightLogSyncIntentService.class.getSimpleName();

    public WeightLogSyncIntentService()
    {
        super(WeightLogSyncIntentService.class.getSimpleName());
    }

    /**
     * Requests a weight log sync in the background unless one is already running.
     */
    public static void requestSync(final Context context)
    {
        if (syncRunning)
        {
            return;
        }
        // requestSync runs outside the service with forceSync and showNotification both true;
        // performSync itself resets syncRunning when it ends.
        Completable.fromAction(() -> performSync(context, true, true)).compose(RxUtils.getBackgroundScheduler()).subscribe(new EmptyCompletableObserverAdapter());
    }

    public static boolean hasWeightLogSyncToken()
    {
        return ObvivioApp.getInstance().getProfile().getWeightLogSyncToken() > 0;
    }

    /**
     * Performs synchronisation of weight logs if services may run and no sync is running.
     */
    private static void performSync(Context context, boolean forceSync, boolean showNotification)
    {
        // The check and the set are done under one lock, so only one thread can start a sync.
        synchronized (WeightLogSyncIntentService.class)
        {
            if (!BaseUtils.runService() || syncRunning)
            {
                return;
            }

            syncRunning = true;
        }

        try
        {
            WeightLogSyncManager.runSync(new WeightLogUploader(context.getContentResolver()),
                    new WeightLogSyncer(context, context.getContentResolver()), forceSync, showNotification);
        }
        finally
        {
            syncRunning = false;
        }
    }

    /**
     * Starts the weight log sync service.
     */
    public static void startSyncService(Context context, boolean forceSync, boolean showNotification)
    {
        Intent intent = new Intent(context, WeightLogSyncIntentService.class);
        intent.putExtra("forceSync", forceSync);
        intent.putExtra("show_notification", showNotification);

        context.startService(intent);
    }

    /** The same as startSyncService, under the name the weight screens call. */
    public static void startSync(Context context, boolean forceSync, boolean showNotification)
    {
        startSyncService(context, forceSync, showNotification);
    }

    /** A sync without a notification. */
    public static void startSync(Context context, boolean forceSync)
    {
        startSyncService(context, forceSync, false);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppLogger.debug(logTag, "onCreate called");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        syncRunning = false;
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // A null intent (a system restart) gives a sync that is neither forced nor notified.
        boolean forceSync = intent != null && intent.getBooleanExtra("forceSync", false);
        boolean showNotification = intent != null && intent.getBooleanExtra("show_notification", false);
        AppLogger.debug(logTag, "onHandleIntent called, forceSync=" + forceSync);
        performSync(this, forceSync, showNotification);
    }
}
