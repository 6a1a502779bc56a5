/*
 * Downloads the current trivia item, keeps it on the application object and announces it with a
 * local BROADCAST_TRIVIA_CACHED broadcast. A request is made only when AppUtils reports a network,
 * using the trivia URL plus the user's URL parameters. Only a 200 reply is parsed. A body that
 * JsonUtils cannot turn into an object ends the request silently. A JSONException is logged and,
 * outside debug mode, sent to CrashReporter.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.models.Trivia;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.JsonUtils;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchTriviaIntentService extends IntentService {

    private final String tag = this.getClass().getSimpleName().toString();

    public FetchTriviaIntentService() {
        super(FetchTriviaIntentService.class.getSimpleName());
    }

    @Override protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        AppLogger.debug(tag, "onHandleIntent called with intent action: " + action + " and extras: " + bundle);

        if (AppUtils.isNetworkAvailable()) {
            UserPreferences userProfile = ObvivioApp.getInstance().getUserPreferences();
            ApiHost urls = new ApiHost();
            HttpClient2 client = new HttpClient2();

            String surl = urls.getTriviaUrl() + userProfile.getUrlParams();
            AppLogger.debug(tag, "Url " + surl);
            HttpResponse2 resp = new HttpResponse2();
            // This GET blocks the IntentService worker thread until the server answers.
            resp = client.get(surl);
            if (resp.getStatusCode() != 200) {
                AppLogger.error(tag, "Error in getting food advice.");
            } else {
                String response = resp.getBody();
                AppLogger.debug(tag, "Response: " + response);
                JSONObject jobj = JsonUtils.parseJsonObject(response);
                if (jobj != null) {
                    try {
                        // Trivia is built straight from the parsed object. If its constructor
                        // throws JSONException, setTrivia is skipped and no broadcast goes out, so
                        // the application keeps whatever trivia it held before.
                        Trivia trivia = new Trivia(jobj);
                        ObvivioApp.getInstance().setTrivia(trivia);

                        // Broadcast that Fetching Trivia was successful
                        Intent intentBroadcast = new Intent();
                        intentBroadcast.setAction("BROADCAST_TRIVIA_CACHED");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppLogger.error(tag, "Error in getting trivia.");
                        // Crash reporting is limited to non-debug builds; in debug mode the stack
                        // trace and the log line are the only record.
                        if (!AppLogger.isDebugMode()) {
                            CrashReporter.logException(e);
                        }
                    }
                }
            }
        }
    }
}
