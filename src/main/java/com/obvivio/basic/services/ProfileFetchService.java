/*
 * Fetches the user profile in an IntentService. startProfileFetch passes two flags as extras, and
 * on the worker thread the fetch runs only when BaseUtils.runService allows it. A chat user
 * property update and a weight goal load follow the fetch. The static isRunning flag shows whether
 * an instance is active.
 */
package com.obvivio.basic.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.helpers.ProfileFetcher;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.utils.ProfileExtrasHelper;

import app.support3.FreshchatManager;

public class ProfileFetchService extends IntentService {

    /**
     * Set true at the start of every handled intent, even when the runService check then returns
     * early, and set false only in onDestroy.
     */
    public static boolean isRunning;
    private static ApiUrls apiUrls;
    private final String logTag = getClass().getSimpleName();

    public ProfileFetchService() {
        super(ProfileFetchService.class.getSimpleName());
        apiUrls = new ApiUrls();
    }


    /**
     * Starts the service without the become broadcast, and separately starts the async profile
     * extras fetch from the calling thread, so the two run independently.
     */
    public static void fetchProfile(Context context, boolean forceSync) {
        startProfileFetch(context, false, forceSync);
        ProfileExtrasHelper.fetchProfileExtrasAsync();
    }

    public static void startProfileFetch(Context context, boolean shouldSendBecomeBroadcast, boolean shouldForceSync) {
        Intent intent = new Intent(context, ProfileFetchService.class);
        intent.putExtra("should_send_become_broadcast", shouldSendBecomeBroadcast);
        intent.putExtra("should_force_sync", shouldForceSync);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.debug(logTag, "onHandleIntent called.");

        isRunning = true;

        if (!BaseUtils.runService()) {
            return;
        }

        boolean forceSync = false;
        boolean shouldSendBecomeBroadcast = false;

        if (intent != null && intent.getExtras() != null) {
            shouldSendBecomeBroadcast = intent.getExtras().getBoolean("should_send_become_broadcast", false);
            forceSync = intent.getExtras().getBoolean("should_force_sync", false);
        }

        // A failed fetch is only reported, so the chat update and weight goal load below still
        // run.
        try {
            ProfileFetcher.fetchProfileNow(shouldSendBecomeBroadcast, forceSync);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        FreshchatManager.updateUserProperties();

        WeightGoalPopupHandler weightGoalPopupHandler = new WeightGoalPopupHandler(getApplicationContext(), getContentResolver());
        weightGoalPopupHandler.fetchWeightGoals();
    }
}
