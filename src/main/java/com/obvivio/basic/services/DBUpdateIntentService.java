/*
 * Downloads food database updates in a foreground service and reports the outcome in a
 * notification. startAutoUpdateIfDue or startService2 start the service. onCreate puts it in the
 * foreground with an ongoing progress notification, and onStartCommand runs runDbUpdate off the
 * main thread through RxSchedulers. When that run completes, the service removes the progress
 * notification and stops itself. runDbUpdate is guarded by the static isUpdating flag, downloads
 * from the last stored update id, repeats while more updates are pending, then publishes
 * FoodDbUpdatedEvent and posts a success or failure notification.
 */
package com.obvivio.basic.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.analytics.Analytics;
import com.obvivio.basic.database.FoodItemLookup;
import com.obvivio.basic.events.FoodDbUpdatedEvent;
import com.obvivio.basic.helpers.DbUpdateHelper;
import com.obvivio.basic.persistence.LocaleProvider;
import com.obvivio.basic.persistence.SyncPreference;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.IntentUtils;
import com.obvivio.basic.utils.SyncUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

public class DBUpdateIntentService extends Service {
    public static final String TAG = "DBUpdateIntentService";

    /**
     * Shared across threads and service starts. runDbUpdate sets it inside a class-level lock so
     * only one caller gets past the guard, while startAutoUpdateIfDue only reads it.
     */
    public static volatile boolean isUpdating;

    /**
     * Uses the application instance as context, so callers need no Activity or Context of their
     * own.
     */
    public static void startService2() {
        Intent fetchIntent = new Intent(ObvivioApp.getInstance(), DBUpdateIntentService.class);
        ObvivioApp.getInstance().startService(fetchIntent);
    }

    @Override
    public IBinder onBind( Intent intent) {
        return null;
    }

    /**
     * Blocking and network-bound, so it must not run on the main thread. Checking and setting the
     * flag in one synchronized block stops two concurrent callers from both starting a download.
     */
    public static void runDbUpdate() {
        synchronized (DBUpdateIntentService.class) {
            if (isUpdating) {
                return;
            }

            isUpdating = true;
        }

        long updateId = FoodItemLookup.getLastUpdateId();

        // A negative id gives no starting point, so the flag is released and nothing is published
        // or shown.
        if (updateId < 0) {
            isUpdating = false;
            return;
        }

        // The URL carries the last update id and the fixed value 200.
        String apiUrl = new ApiUrls().getDbUpdateURL(updateId, 200);
        boolean status = new DbUpdateHelper().downloadUpdates(apiUrl);
        // Released before the recursive call below, otherwise that call would hit the isUpdating
        // guard and return at once.
        isUpdating = false;
        // Only the final successful batch publishes the event and success notification. A failed
        // download at any batch sends FoodDbUpdateApiFail and the failure notification. For
        // example, three batches mean two recursive calls and one notification.
        if (status) {
            // More updates are pending, continue with the next batch
            if (LocaleProvider.Companion.getInstance().hasMoreDbUpdates()) {
                runDbUpdate();
            } else {
                new FoodDbUpdatedEvent(true).publish();
                showResultNotification(true);
            }
        } else {
            Analytics.sendEvent("FoodDbUpdateApiFail");
            showResultNotification(false);
        }
    }

    /**
     * Always posts under id 4444, so a newer result replaces an older one. Exceptions are only
     * logged, so a notification problem cannot affect the update itself.
     */
    private static void showResultNotification(boolean isSuccess) {
        try {
            Context context = ObvivioApp.getInstance();
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "others");

            String title;
            if (isSuccess) {
                title = context.getString(R.string.update_complete);
            } else {
                title = context.getString(R.string.update_failed);
            }

            String content;
            if (isSuccess) {
                content = context.getString(R.string.update_content_success_text);
            } else {
                content = context.getString(R.string.update_content_failure_text);
            }

            // Tapping the notification opens the dashboard through a PendingIntent built by
            // IntentUtils with request code 4444.
            Intent resultIntent = new Intent(context, DashboardActivity.class);

            builder.a(title)
                    .b(content)
                    .b(true)
                    .a(R.drawable.ic_stat_hme)
                    .a(IntentUtils.getPendingIntentWithDashboardBaseIntent(context, 4444 /* Request code */, resultIntent))
                    .e(ContextCompat.c(context, R.color.brand_nutrition_track))
                    .a(new NotificationCompat.c_2().c(content).a(title));

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(4444, builder.a());
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses id 3333, which differs from the result notification's 4444, so stopForeground(true)
        // removes only the progress notification.
        startForeground(3333, buildForegroundNotification());
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId) {
        // Every start command schedules a new run. If a run is already active, the extra run
        // returns at runDbUpdate's guard and then stops the service through onComplete.
        Completable.a(DBUpdateIntentService::runUpdateInBackground)
                .a(RxSchedulers.completableSchedulers())
                .a(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        stopForeground(true);
                        stopSelf();
                    }
                });

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Performs the entire update synchronously and only then returns an already-completed source,
     * so onComplete fires after all batches are done.
     */
    private static CompletableSource runUpdateInBackground() throws Exception {
        runDbUpdate();
        return Completable.a();
    }

    /**
     * Returns without starting when an update is running or when SyncUtils decides the last sync
     * time is too recent. The AutoDBUpdate event is sent only when a start actually happens.
     */
    public static void startAutoUpdateIfDue() {
        if (isUpdating) {
            return;
        }

        if (!SyncUtils.checkCanSyncForTwiceAWeek(SyncPreference.getInstance().getLastDbSyncTime())) {
            return;
        }

        Analytics.sendEvent("AutoDBUpdate");
        startService2();
    }

    /**
     * Progress notification shown while the service is in the foreground. Tapping it opens the
     * dashboard through a PendingIntent with request code 0 and no flags.
     */
    private Notification buildForegroundNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "others");
        builder
                .a(R.drawable.ic_stat_hme)
                .a(HMeStringUtils.fromHtml(getString(R.string.obvivio)))
                .b(getString(R.string.db_updation_progress))
                .b(true)
                .a(true);

        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        builder.a(pendingIntent);
        return builder.a();
    }
}
