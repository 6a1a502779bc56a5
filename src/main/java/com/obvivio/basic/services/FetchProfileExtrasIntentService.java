package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.events.GoalsFetchEvent;
import com.obvivio.basic.intercom.IntercomHelper;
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
     * Blocking network call. Publishes GoalsFetchEvent(true) only after the JSON has been stored,
     * and false on an I/O error, a failed response or an empty body.
     */
    public static void fetchProfileExtras() {
        String url = new ApiUrls().getProfileExtrasURL();
        Response<com.google.gson.l> response = null;

        try {
            response = UtilApi.getApiResponse(url).a();
        } catch (IOException e) {
            CrittericismUtils.logHandledException(e);
        }
        // An IOException leaves the response null, which falls through to the failure event.
        if (response != null && response.c()) {
            com.google.gson.l json = response.d();
            if (json == null) {
                new GoalsFetchEvent(false).publish();
                return;
            }
            ProfileExtrasPref.getInstance().setProfileExtras(json.toString()).commit();
            new GoalsFetchEvent(true).publish();
            // Intercom user details are pushed only after new extras have been saved.
            IntercomHelper.updateUserDetails();
        } else {
            new GoalsFetchEvent(false).publish();
        }

    }


}
