/*
 * Uploads locally stored food logs to the sync endpoint and applies the server's reply. onCreate
 * builds the log reader, saver, user preferences and API host once per service instance, and every
 * queued intent reuses them. Each request first marks the sync as started and pending. When a
 * network is present, it posts the install id, sync token and logs. A parsed 200 reply goes to
 * FoodLogSaver, after which energy details are refreshed, ACTION_FOOD_LOG_SYNC_COMPLETED is
 * broadcast and a points sync starts.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.u.ApiHost;
import com.obvivio.basic.u.HttpClient3;
import com.obvivio.basic.u.HttpResponse2;
import com.obvivio.basic.w.AppUtils;
import com.obvivio.basic.w.ErrorLogger;
import com.obvivio.basic.w.JsonUtils;
import com.obvivio.basic.w.SyncFlagsPreference;
import com.obvivio.basic.w.UserPreferences;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodLogSyncIntentService extends IntentService {

    private final String tag = this.getClass().getSimpleName().toString();
    public static boolean running = false;

    public FoodLogSyncIntentService() {
        super(FoodLogSyncIntentService.class.getSimpleName());
    }

    private FoodLogReader foodLogReader;
    private FoodLogSaver foodLogSaver;
    private UserPreferences userProfile;
    private ApiHost apiUrls;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug(tag, "onCreate called");
        foodLogReader = new FoodLogReader(getContentResolver());
        foodLogSaver = new FoodLogSaver(this);
        userProfile = ObvivioApp.getInstance().getUserPreferences();
        apiUrls = new ApiHost();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.running = true;
        // Both flags are committed before the network check, so they are set even when the device
        // is offline and no request is made.
        SyncFlagsPreference.getInstance()
        .setFoodLogSyncStarted(true)
        .commit();
        
        SyncFlagsPreference.getInstance()
        .setFoodLogSyncPending(true)
        .commit();
        
        if (AppUtils.isNetworkAvailable()) {
        	AppLogger.debug(tag, "onHandleIntent called");
            JSONObject body = buildRequestBody(foodLogReader.getFoodLogsJson());
            AppLogger.debug(tag, "request body: " + body.toString());
            HttpClient3 client = new HttpClient3();
            String foodLogSyncUrl = apiUrls.getFoodLogSyncUrl() + userProfile.getUrlParams();
            AppLogger.debug(tag, "FoodlogsyncUrl: " + foodLogSyncUrl);
            // Taken before the POST, so the time handed to the saver marks the moment the request
            // was sent.
            long currentTime = System.currentTimeMillis();
            HttpResponse2 resp = client.post(foodLogSyncUrl, body.toString());
            if (resp.getStatusCode() != 200) {
                AppLogger.debug(tag, "Response not ok. Response code  " + resp.getStatusCode() + " Response: " + resp.getBody());
            } else {
                String syncResponse = resp.getBody();
                AppLogger.debug(tag, "Response String: " + syncResponse);
                JSONObject responseObject = JsonUtils.parseJsonObject(syncResponse);
                if (responseObject != null) {
                    try {
                        // If saving throws JSONException it is logged, and the follow-up steps
                        // below still run.
                        foodLogSaver.saveSyncResponse(responseObject, currentTime);
                    } catch (JSONException e) {
                        ErrorLogger.logException(e);
                        e.printStackTrace();
                    }
                    // These follow-ups run only after a 200 reply whose body parsed as a JSON
                    // object; a non-200 reply only logs the status and body.
                    startService(new Intent(this, GetEnergyDetailsIntentService.class));
                    Intent intentBroadCast = new Intent();
                    intentBroadCast.setAction("com.obvivio.ACTION_FOOD_LOG_SYNC_COMPLETED");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadCast);
                    PointsLogSyncIntentService.startSync();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.running = false;
    }

    private JSONObject buildRequestBody(JSONArray foodLogs) {
        JSONObject body = new JSONObject();
        try {
            body.put("install_id", userProfile.getInstallId());
            String syncToken = userProfile.getSyncToken();
            // Without a stored token, the token falls back to the UTC time 30 days ago, in whole
            // seconds. For example, at 1,700,000,000 s it becomes 1,697,408,000, since 30 × 86,400
            // = 2,592,000.
            if (TextUtils.isEmpty(syncToken)) {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.add(Calendar.DATE, -30);
                syncToken = Long.toString(cal.getTimeInMillis()/1000);
            }
            body.put("sync_token", syncToken);
            body.put("food_logs", foodLogs);

        } catch (JSONException e) {
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

        return body;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, FoodLogSyncIntentService.class));
    }

}
