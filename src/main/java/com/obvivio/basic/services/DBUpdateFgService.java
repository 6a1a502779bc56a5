/*
 * Foreground service that brings the local food name database up to date in batches. startUpdate
 * starts the service; scheduleAutoUpdate does so only when no update runs and the sync check on
 * the last food-DB sync timestamp allows it. onCreate promotes the service to the foreground with
 * notification 3333. onStartCommand runs runFoodDbUpdate through the shared Completable schedulers
 * and stops the service on completion. runFoodDbUpdate repeats while objects remain and finally
 * posts success or failure as notification 4444. The static isUpdating flag keeps two updates from
 * running at once.
 */
package com.obvivio.basic.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.ResourceIds;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.helpers.FoodSyncHelper;
import com.obvivio.basic.helpers.ObV2Helper;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.utils.SyncUtils;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.Schedulers;


import app.ui.events.FoodSyncFallbackTask;

import io.reactivex.Completable;
import com.obvivio.basic.R;

public class DBUpdateFgService extends Service {
    private static String timeoutMessage = "Time limit exceeded for exception";
    private static String logTag = "DBUpdateFgService";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // From Q on, the data-sync type is declared; any exception is logged and the service
            // keeps running without foreground status.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                startForeground(3333, buildForegroundNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            else
                startForeground(3333, buildForegroundNotification());
        }catch(Exception e){
            CrashReporter.logException(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // defer delays runFoodDbUpdate until subscription, on whatever scheduler
        // applyCompletableSchedulers sets.
        Completable.defer(() -> {
            runFoodDbUpdate(1);
            return Completable.complete();
        })
        .compose(Schedulers.applyCompletableSchedulers())
        .subscribe(new EmptyCompletableObserverAdapter(){
            @Override
            public void onComplete() {
                super.onComplete();
                // Removes the progress notification and ends the service once the whole update
                // chain, retries included, has returned.
                stopForeground(true);
                stopSelf();
            }
        });
        // Uses Service's default start mode, which decides restart behaviour if the process is
        // killed.
        return super.onStartCommand(intent, flags, startId);
    }

    private Notification buildForegroundNotification(){
        int icon = NotificationUtils2.getNotificationSmallIcon(ObvivioApp.getInstance());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "others")
                .setSmallIcon(icon)
                .setContentTitle(HtmlUtils.fromHtml(getString(R.string.dbSyncProgressTitleId)))
                .setContentText(getString(R.string.dbSyncProgressMessageId))
                .setAutoCancel(true)
                .setOngoing(true);
        Intent notificationIntent = new Intent(getApplicationContext(), DashboardActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                DeepLinkUtils.getImmutablePendingIntentFlag());
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * Set under the class lock but reset without it; outside readers use isUpdating().
     */
    private static volatile boolean isUpdating = false;

    public static boolean isUpdating() {
        return isUpdating;

    }
    public static void startUpdate(){
        Intent intent = new Intent(ObvivioApp.getInstance(), DBUpdateFgService.class);
        ObvivioApp.getInstance().startService(intent);
    }
    public static void runFoodDbUpdate(int attempt){
        // Check-and-set under the class lock so only one caller proceeds; a concurrent call
        // returns at once.
        synchronized (DBUpdateFgService.class) {
            if(isUpdating){
                return;
            }
            isUpdating = true;
        }
        long oldFoodDbVer = FoodNameDatabaseHelper.getFoodDbVersion();
        // A negative version aborts without a request or notification, clearing the flag first.
        if(oldFoodDbVer < 0){
            isUpdating = false;
            return;
        }
        // Each recursive attempt reads the version again before building its request.
        String apiPath = new ApiUrls().getDbUpdateURL(oldFoodDbVer, 200);
        FoodSyncHelper foodSyncHelper = new FoodSyncHelper();
        boolean status = foodSyncHelper.syncFoodData(apiPath);
        // Cleared before recursing so the next attempt passes the lock check.
        isUpdating = false;
        if(status && HmePref.Companion.getInstance().hasRemainingObjects()){
            // Attempt 1 is the first call, so up to 100 syncs run; if objects still remain at
            // attempt 100, a failure is logged and shown.
            if(attempt == 100){
                EventLogger.logEvent("FoodDbUpdateForceFail");
                showUpdateNotification(false);
            }else {
                runFoodDbUpdate(attempt+1);
            }
        }else if(status){
            // The fallback task runs only after a successful sync leaves nothing remaining, just
            // before the success notice.
            new FoodSyncFallbackTask(true).run();
            showUpdateNotification(true);
        }else {
            EventLogger.logEvent("FoodDbUpdateApiFail");
            showUpdateNotification(false);
        }
    }

    private static void showUpdateNotification(boolean status){
        Context context = ObvivioApp.getInstance();
        AppPreferences profile = ObvivioApp.getInstance().getProfile();
        try {
            // Signed-out users and users in onboarding get no result notice, and any earlier
            // notification 4444 is cancelled.
            if (!profile.isSignedIn() || ObV2Helper.isOnboardingInProgress()) {
                NotificationManagerCompat.from(context).cancel(4444);
                return;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "others");
            String title = status ? context.getString(R.string.dbSyncSuccessTitleId) : context.getString(R.string.dbSyncErrorTitleId);
            String message = status ? context.getString(R.string.dbSyncSuccessMessageId) : context.getString(R.string.dbSyncErrorMessageId);
            Intent resultIntent = new Intent(context, DashboardActivity.class);
            int smallIcon = NotificationUtils2.getNotificationSmallIcon(context);
            Notification notification = builder.setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSmallIcon(smallIcon)
                    .setContentIntent(DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(context, 4444, resultIntent))
                    .setColor(ContextCompat.getColor(context, ResourceIds.resIds))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title))
                    .build();
            // Reusing id 4444 replaces the previous result notification instead of adding another.
            NotificationManagerCompat.from(context).notify(4444, notification);
        }catch(Exception e){
            CrashReporter.logException(e);
        }
    }

    public static void scheduleAutoUpdate() {
        // Skips when an update is already running or SyncUtils rejects the last food-DB sync
        // timestamp.
        if (isUpdating() || !SyncUtils.checkCanSyncForThriceAWeek
                (LastSyncPreference.getInstance().getFoodDbSyncLastTs())) {
            return;
        }

        EventLogger.logEvent("AutoDBUpdate");
        startUpdate();
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        // Invoked when the system's foreground time limit runs out; logs a non-fatal and stops the
        // service.
        CrashReporter.logNonFatal(timeoutMessage + " : " + logTag);
        stopForeground(true);
        stopSelf();
    }
}
