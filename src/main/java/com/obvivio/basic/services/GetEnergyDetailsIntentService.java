/*
 * Downloads the user's energy figures and stores them in user preferences: burnt kilocalories,
 * protein, fat and carb grams, and the kilocalorie budget. It then broadcasts
 * com.obvivio.UPDATE_ENERGY. Only a 200 reply whose body parses as a JSON object is used; anything
 * else ends the request with no change and no broadcast. FoodLogSyncIntentService starts this
 * service after a successful sync.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.JsonUtils;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEnergyDetailsIntentService extends IntentService {

    private final String tag = this.getClass().getSimpleName().toString();
    /**
     * Initialised at construction, so the application instance must exist before the service
     * object is created.
     */
    private UserPreferences userProfile = ObvivioApp.getInstance().getUserPreferences();
    private ApiHost apiUrls = new ApiHost();
    private Handler handler;

    public GetEnergyDetailsIntentService() {
        super(GetEnergyDetailsIntentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        handler = new Handler();
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.debug(tag, "OnHandleIntent called");
        if (AppUtils.isNetworkAvailable()) {
            String surl = apiUrls.getEnergyDetailsUrl() + userProfile.getUrlParams();
            HttpClient2 client = new HttpClient2();
            HttpResponse2 resp = new HttpResponse2();
            resp = client.get(surl);
            // Offline state and non-200 codes end the request silently, without an error log.
            if (resp.getStatusCode() == 200) {
                String response = resp.getBody();
                AppLogger.debug(tag, response);
                JSONObject rspObj = JsonUtils.parseJsonObject(response);
                if (rspObj == null) return;
                double aerobicKcal = JsonUtils.getDouble(rspObj, "aerobicKcal");
                double anarobikKcal = JsonUtils.getDouble(rspObj, "anaerobicKcal");
                AppLogger.debug(tag, (float) (aerobicKcal + anarobikKcal) + "");
                // The macro kilocalories come from the "actual" array inside the "pfc" object.
                JSONArray pfcVal = JsonUtils.getJsonArray(JsonUtils.getJsonObject(rspObj, "pfc"), "actual");
                // Burnt kcal is the rounded sum of the aerobic and anaerobic values: 120.4 and
                // 30.3 give 150.7, which is stored as 151.
                userProfile.setBurntKcal((float) (Math.round(aerobicKcal + anarobikKcal))).commit();
                // Macro grams are derived from kcal at 4 per gram for protein and carbs and 9 per
                // gram for fat. Protein, fat and carbs read indexes 0, 1 and 2 of the "actual"
                // array. For example, 400 gives protein 100 and fat about 44.4.
                userProfile.setProtein((JsonUtils.getDoubleAt(pfcVal, 0) / 4.0))
                        .setFat((JsonUtils.getDoubleAt(pfcVal, 1) / 9.0))
                        .setCarbs((JsonUtils.getDoubleAt(pfcVal, 2) / 4.0))
                        .commit();
                // The budget is written in its own commit after the energy and macro values, and
                // the broadcast goes out only after all three commits.
                userProfile
                        .setBudgetKcal(JsonUtils.getDouble(rspObj, "budgetKcal"))
                        .commit();
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.obvivio.UPDATE_ENERGY");
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
            }
        }
    }
}
