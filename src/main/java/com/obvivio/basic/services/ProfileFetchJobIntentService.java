/*
 * Runs a profile refresh as queued JobIntentService work. Callers enqueue it with two flags, and
 * the worker then fetches the profile, refreshes the chat user properties and loads weight goals.
 * Last, if AppSession marks a reminder sync as pending, it enables paid reminder features once.
 * The steps run in that order with no exception handling, so a failure in one stops the ones after
 * it.
 */
package com.obvivio.basic.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.HmeSafeJobIntentService;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.helpers.ProfileFetcher;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;

import session.AppSession;
import app.support3.FreshchatManager;

public class ProfileFetchJobIntentService extends HmeSafeJobIntentService {

    private static final String TAG = "ProfileFetchJob";

    public static void enqueueProfileFetch(Context context, boolean shouldSendBecomeBroadcast, boolean shouldForceSync) {
        Intent workIntent = new Intent(context, ProfileFetchJobIntentService.class);
        workIntent.putExtra("should_send_become_broadcast", shouldSendBecomeBroadcast);
        workIntent.putExtra("should_force_sync", shouldForceSync);
        try {
            AppLogger.debug(TAG, "Trying to enqueue job");
            // The job id must stay the same for every enqueue of this class. An exception while
            // enqueueing is reported and swallowed.
            enqueueWorkSafe(context, ProfileFetchJobIntentService.class, 111000, workIntent);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /** The same as enqueueProfileFetch, under the name most callers use. */
    public static void start(Context context, boolean shouldSendBecomeBroadcast, boolean shouldForceSync) {
        enqueueProfileFetch(context, shouldSendBecomeBroadcast, shouldForceSync);
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        AppLogger.debug(TAG, "Reached on Handle work");

        boolean forceSync = false;
        boolean shouldSendBecomeBroadcast = false;

        // Both flags default to false when extras are missing.
        if (intent.getExtras() != null) {
            shouldSendBecomeBroadcast = intent.getExtras().getBoolean("should_send_become_broadcast", false);
            forceSync = intent.getExtras().getBoolean("should_force_sync", false);
        }

        ProfileFetcher.fetchProfileNow(shouldSendBecomeBroadcast, forceSync);
        FreshchatManager.updateUserProperties();

        WeightGoalPopupHandler weightGoalPopupHandler = new WeightGoalPopupHandler(getApplicationContext(), getContentResolver());
        weightGoalPopupHandler.fetchWeightGoals();

        AppSession appSession = AppSession.getInstance();

        boolean isReminderSyncPending = appSession.isReminderSyncPending();

        if (isReminderSyncPending) {
            ReminderUtils.enablePaidReminderFeatures(this);
            // The pending flag is cleared only after the features were enabled, so if that call
            // throws, the flag stays set and the next run tries again.
            appSession.setReminderSyncPending(false);
        }
    }
}
