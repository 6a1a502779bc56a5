/*
 * Sends unsynced workout logs together with the install id and stored sync token to the server and
 * passes the reply to WorkoutSyncHandler. A sync can start as an IntentService, through syncNow,
 * or on a background scheduler through runSyncInBackground, and every path goes through
 * syncIfPermitted. The static isSyncing flag, checked and set under a class lock, keeps a second
 * sync from starting while one runs, and each return path of performSync clears it. The result
 * goes to a boolean callback, the shared broadcaster for syncNow.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.async.ResultCallback;

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.media.workout.RxSchedulers;

import obvivio.workoutsync.SessionSyncHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.BooleanCallbackHolder;
import com.obvivio.basic.rest.AbstractRestApi;
import com.obvivio.basic.rest.ResponseStatusMessage;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.streaks.ActivityLogSyncer;
import com.obvivio.basic.utils.JSONUtil;
import com.obvivio.basic.utils.Profile;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutLogSyncIntentService extends IntentService {

    private static final String TAG = WorkoutLogSyncIntentService.class.getSimpleName();

    /**
     * Flag to see if sync is in progress or finished
     */
    public static volatile boolean isSyncing = false;

    /**
     * Flag to see if it's a sync initiated by the user
     */
    private boolean forceSync = false;

    public WorkoutLogSyncIntentService() {
        super(WorkoutLogSyncIntentService.class.getSimpleName());
    }

    /**
     * With no stored token, the token becomes Unix seconds for 30 days before now in UTC: a
     * current 1,700,000,000 gives 1,697,408,000, which is 2,592,000 seconds earlier. A
     * JSONException is logged and the partly filled payload is still returned.
     */
    private static JSONObject buildSyncPayload(JSONArray workoutLogsJsonArray) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        JSONObject payload = new JSONObject();

        try {
            payload.put("install_id", profile.getInstallId());

            String syncToken = profile.getWorkoutLogSyncToken();
            if (TextUtils.isEmpty(syncToken)) {
                // Without a sync token, sync from 30 days back
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.add(Calendar.DATE, -30);
                syncToken = Long.toString(cal.getTimeInMillis() / 1000);
            }
            payload.put("sync_token", syncToken);
            payload.put("workout_logs", workoutLogsJsonArray);
        } catch (JSONException ex) {
            CrashReporter.logException(ex);
        }
        return payload;
    }

    public static void runSyncInBackground(Context context) {
        // Unlocked early exit; syncIfPermitted checks again under the lock. A background run is
        // always forced.
        if (isSyncing) return;
        io.reactivex.Completable.fromAction(() -> WorkoutLogSyncIntentService.syncNow(context, true))
                .compose(RxSchedulers.background())
                .subscribe(new EmptyCompletableObserverAdapter());
    }

    /** Whether a workout log sync is in progress (isSyncing). */
    public static boolean isRunning() {
        return isSyncing;
    }


    /**
     * True for any token other than the string "0", including a null or empty one.
     */
    public static boolean hasSyncToken() {
        return !"0".equals(ObvivioApp.getInstance().getProfile().getWorkoutLogSyncToken());
    }

    /**
     * Returns the session sync helper's first-time-synced flag.
     */
    public static boolean isNetworkAvailable() {
        return SessionSyncHelper.getInstance().isFirstTimeSynced();
    }

    /**
     * Expects syncIfPermitted to have set isSyncing already.
     */
    private static void performSync(Context context, boolean forceSync, @NonNull ResultCallback<Boolean> callback) {
        isSyncing = true;

        try {
            WorkoutLogReader reader = new WorkoutLogReader(context.getContentResolver());
            WorkoutSyncHandler handler = new WorkoutSyncHandler(context);
            Profile profile = ObvivioApp.getInstance().getProfile();

            JSONArray workoutLogs = reader.readUnsyncedLogs();
            String syncToken = profile.getWorkoutLogSyncToken();
            AppLogger.debug(TAG, "WorkoutLogSync: syncToken=" + syncToken + ", forceSync=" + forceSync);

            // Skipping only if there is sync token, no new activities and not a user forced sync
            if (!TextUtils.isEmpty(syncToken) && !"0".equals(syncToken) && workoutLogs.length() < 1 && !forceSync) {
                AppLogger.debug(TAG, "WorkoutLogSync: skipping no new data available, forceSync: " + forceSync);
                isSyncing = false;
                callback.onResult(false);
                return;
            }

            // Converted from org.json to a Gson tree because the request builder takes a
            // JsonElement.
            JsonElement payload = JsonParser.parseString(buildSyncPayload(workoutLogs).toString());
            // Recorded before the request is sent and handed to the handler along with the
            // response.
            long startTime = System.currentTimeMillis();

            ResponseStatusMessage responseUploadStatusMessage = AbstractRestApi.performRest(User.syncWorkoutLogs(payload));
            // Any status other than 200 counts as failure, and the response is not processed.
            if (responseUploadStatusMessage.getStatusCode() != 200) {
                isSyncing = false;
                callback.onResult(false);
                return;
            }

            JSONObject response = JSONUtil.getJSONObject(responseUploadStatusMessage.getResponseMessage());
            if (response == null) {
                isSyncing = false;
                callback.onResult(false);
                return;
            }

            try {
                handler.processSyncResponse(response, startTime);
                // The sync-required flag is cleared only after the handler processed the response
                // without a JSONException.
                ActivityLogSyncer.Companion.getInstance().setSyncRequired(false);
                callback.onResult(true);
            } catch (JSONException e) {
                CrashReporter.logException(e);
                callback.onResult(false);
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
            callback.onResult(false);
        }
        // Reached after either catch block as well, so the flag is cleared on failure too.
        isSyncing = false;
    }

    public static void syncNow(Context context, boolean forceSync) {
        syncIfPermitted(context, forceSync, BooleanCallbackHolder.getBroadcaster());
    }

    private static void syncIfPermitted(Context context, boolean forceSync,
                                        @NonNull ResultCallback<Boolean> callback) {
        // The check and the set happen together under the class lock, so two callers cannot both
        // pass; the sync itself runs outside the lock.
        synchronized (WorkoutLogSyncIntentService.class) {
            // Also refuses when BaseUtils.runService() returns false.
            if (!BaseUtils.runService() || isSyncing) {
                callback.onResult(false);
                return;
            }
            isSyncing = true;
        }
        performSync(context, forceSync, callback);
    }

    /**
     * The flag travels as the "forceSync" extra that onHandleIntent reads back.
     */
    public static void startSyncService(Context context, boolean forceSync) {
        Intent intent = new Intent(context, WorkoutLogSyncIntentService.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceSync", forceSync);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug(TAG, "onCreate called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reset for each intent because the field outlives one call; a null intent or missing
        // extra means an unforced sync, run on the IntentService worker thread.
        forceSync = false;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                forceSync = extras.getBoolean("forceSync", false);
            }
        }
        syncNow(this, forceSync);
    }
}
