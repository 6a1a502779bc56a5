/*
 * Fetches the profile extras JSON with one blocking call through UtilApi, stores it in
 * ProfileExtrasPref and publishes a completion event. On success it also logs the user into
 * Intercom. startFetch runs this on an IntentService worker thread, and fetchProfileExtras can
 * also be called directly from another background thread.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;

import com.obvivio.basic.ObvivioApp;
import com.google.gson.JsonElement;
import com.obvivio.basic.events.ProfileExtrasFetchCompleteEvent;
import com.obvivio.basic.intercom.IntercomUtils;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.basic.utils.CrittericismUtils;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fetches profile extras and stores them.
 */
public class FetchProfileExtrasIntentService extends IntentService {
    private static final String TAG = FetchProfileExtrasIntentService.class.getSimpleName();

    public FetchProfileExtrasIntentService() {
        super(TAG);
    }

    public static void startFetch() {
        Intent fetchIntent = new Intent(ObvivioApp.getInstance(), FetchProfileExtrasIntentService.class);
        ObvivioApp.getInstance().startService(fetchIntent);
    }

    @Override
    protected void onHandleIntent( Intent intent) {
        fetchProfileExtras();
    }

    /**
     * Blocking network call. Publishes ProfileExtrasFetchCompleteEvent(true) only after the JSON has been stored,
     * and false on an I/O error, a failed response or an empty body.
     */
    public static void fetchProfileExtras() {
        String url = new ApiUrls().getProfileExtrasURL();
        // Stays null after an IOException, which sends the flow into the failure branch below.
        Response<JsonElement> response = null;

        try {
            response = UtilApi.getApiResponse(url).execute();
        } catch (IOException e) {
            CrittericismUtils.logHandledException(e);
        }
        if (response != null && response.isSuccessful()) {
            JsonElement json = response.body();
            if (json == null) {
                new ProfileExtrasFetchCompleteEvent(false).publish();
                return;
            }
            // Stored as the JSON text and committed before the event, so listeners that react to
            // the event read the new data.
            ProfileExtrasPref.getInstance().setProfileExtrasJson(json.toString()).commitChanges();
            new ProfileExtrasFetchCompleteEvent(true).publish();
            // Runs only on the success path, after listeners have been notified.
            IntercomUtils.loginIntercomUser();
        } else {
            new ProfileExtrasFetchCompleteEvent(false).publish();
        }

    }


}
