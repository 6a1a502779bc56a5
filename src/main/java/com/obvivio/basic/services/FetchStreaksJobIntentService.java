/*
 * Background job that fetches the user's streak count from the authorized streaks API and stores
 * it in the profile. It then announces the value with a BROADCAST_STREAKS_OBTAINED local
 * broadcast. Work is queued with a fixed job id through enqueueWorkSafe. onHandleWork makes a
 * blocking Retrofit call on the job's thread.
 */
package com.obvivio.basic.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.HmeSafeJobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.StreaksAPI;
import com.obvivio.basic.utils.Profile;

import retrofit2.Call;
import retrofit2.Response;

public class FetchStreaksJobIntentService extends HmeSafeJobIntentService {

    private final String logTag = getClass().getSimpleName();
    private final String streakKey = "streak";

    /** The same as enqueueStreaksFetch, under the name the points screen calls. */
    public static void enqueue(Context context) {
        enqueueStreaksFetch(context);
    }

    public static void enqueueStreaksFetch(Context context) {
        final Intent workerData = new Intent(context, FetchStreaksJobIntentService.class);
        try {
            AppLogger.debug("FetchStreaksJob", "Trying to enqueue job");
            // Every enqueue uses job id 111013, so all requests share one job queue; enqueue
            // failures are only logged.
            enqueueWorkSafe(context, FetchStreaksJobIntentService.class, 111013, workerData);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        AppLogger.debug(logTag, "onHandleIntent called with intent action: " + action + " and extras: " + extras);
        if (!BaseUtils.runService()) {
            return;
        }

        Profile profile = ObvivioApp.getInstance().getProfile();

        ApiUrls urls = new ApiUrls();
        // The URL is only logged; the request itself comes from the Retrofit StreaksAPI interface.
        String url = urls.getStreaksURL();

        AppLogger.debug(logTag, "Url " + url);
        Call<JsonObject> headersCall = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StreaksAPI.class).getStreaks();
        try {
            Response<JsonObject> response = headersCall.execute();
            // A non-2xx response is logged and ends the work without changing the stored streak or
            // broadcasting.
            if(!response.isSuccessful()) {
                AppLogger.info(logTag, "Error in getting streaks.");
                return;
            }
            JsonObject jsonObject = response.body();
            // A null body, a missing "streak" or a non-integer value throws into the catch below,
            // so nothing is saved.
            int streak = jsonObject.get(streakKey).getAsInt();
            // Saved before the broadcast so receivers reading the profile see the new value.
            profile.setStreak(streak).commit();
            Intent statusIntent = new Intent();
            statusIntent.setAction("BROADCAST_STREAKS_OBTAINED");
            //Broadcasting that the get streak data is now available.
            LocalBroadcastManager.getInstance(FetchStreaksJobIntentService.this).sendBroadcast(statusIntent);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }

    }

}
