/*
 * Fetches a food recommendation for one meal type and one nutrient and stores it per nutrient.
 * start packs both enums as ordinals into the intent. onHandleIntent unpacks them and builds the
 * URL from the meal type character and a nutrient key. A 200 reply with a "recommendation" field
 * is saved whole, with its meal type, into FoodRecommendationPreference. broadcastResult reports
 * false on a non-200 status and true after a save.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.constants.NutrientType;
import com.obvivio.basic.api.ApiHost;
import com.obvivio.basic.api.HttpClient2;
import com.obvivio.basic.api.HttpResponse2;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.FoodRecommendationPreference;
import com.obvivio.basic.utils.JsonUtils;
import com.obvivio.basic.utils.MealTypeInterface.MealType;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONObject;

public class FoodRecommendationFetchService extends IntentService {

    private final String tag = this.getClass().getSimpleName().toString();

    public FoodRecommendationFetchService() {
        super(FoodRecommendationFetchService.class.getSimpleName());
    }

    /**
     * These initialisers run when the service object is constructed, so ObvivioApp.getInstance()
     * must already return the application by then.
     */
    private UserPreferences userProfile = ObvivioApp.getInstance().getUserPreferences();
    private ApiHost apiUrls = new ApiHost();

    public static void start(MealType mealType, NutrientType nutrientType) {
        Intent intent = new Intent(ObvivioApp.getInstance(), FoodRecommendationFetchService.class);
        intent.putExtra("mealtype", mealType.ordinal());
        intent.putExtra("nutrient", nutrientType.ordinal());
        ObvivioApp.getInstance().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.debug(tag, "onHandleIntent called.");
        if (AppUtils.isNetworkAvailable()) {
            MealType mealType;
            NutrientType nutrient;
            Bundle bundle = intent.getExtras();
            // Both extras must be present or NullPointerException is thrown. Intents with no
            // extras at all fail on the containsKey call itself. Ordinals are decoded by position,
            // so MealType and NutrientType order must match what start wrote.
            if (bundle.containsKey("mealtype") && bundle.containsKey("nutrient")) {
                mealType = MealType.values()[bundle.getInt("mealtype")];
                nutrient = NutrientType.values()[bundle.getInt("nutrient")];
            } else {
                throw new NullPointerException("Missing mealtype or nutrient");
            }

            // nutrientKey runs before any request, so an unsupported nutrient throws here and
            // nothing is fetched.
            String url = apiUrls.getFoodRecommendationUrl(mealType.getMealTypeChar(), nutrientKey(nutrient)) + userProfile.getUrlParams();
            AppLogger.debug(tag, "Url:" + url);
            HttpClient2 client = new HttpClient2();
            HttpResponse2 resp = new HttpResponse2();
            resp = client.get(url);
            if (resp.getStatusCode() != 200) {
                AppLogger.error(tag, "Error in getting fetching profile.");
                broadcastResult(false, nutrient);
            } else {
                String response = resp.getBody();
                AppLogger.debug(tag, "Response String: " + response);
                JSONObject resultObject = JsonUtils.parseJsonObject(response);
                // A body that fails to parse or lacks "recommendation" produces no broadcast at
                // all, neither true nor false.
                if (resultObject != null &&
                        resultObject.has("recommendation")) {
                    FoodRecommendationPreference preference = new FoodRecommendationPreference();
                    // Only FIBER and PROTEIN have storage slots; nutrientKey already rejected
                    // every other value before the request.
                    if (nutrient == NutrientType.FIBER) {
                        preference
                                .setFiberRecommendation(resultObject.toString())
                                .setFiberMealType(mealType)
                                .commit();
                        broadcastResult(true, NutrientType.FIBER);
                    } else if (nutrient == NutrientType.PROTEIN) {
                        preference
                                .setProteinRecommendation(resultObject.toString())
                                .setProteinMealType(mealType)
                                .commit();
                        broadcastResult(true, NutrientType.PROTEIN);
                    }
                }
            }
        }
    }

    /**
     * Maps the enum to the key passed to the URL builder: PROTEIN gives "protein" and FIBER gives
     * "fibre". Any other value throws NullPointerException.
     */
    private String nutrientKey(NutrientType nutrient) {
        String nutrientString = null;
        switch (nutrient) {
            case PROTEIN:
                nutrientString = "protein";
                break;
            case FIBER:
                nutrientString = "fibre";
                break;
            default:
                throw new NullPointerException();
        }

        return nutrientString;
    }

    private void broadcastResult(boolean result, NutrientType nutrient) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // The nutrient travels as its enum name, such as "FIBER", not as an ordinal, so receivers
        // must compare strings.
        intent.putExtra("nutrient", nutrient.name());
        intent.setAction("com.obvivio.BROADCAST_FOOD_RECOMMENDATION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
