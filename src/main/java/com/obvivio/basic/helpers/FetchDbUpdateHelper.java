/*
 * Downloads a food database delta from a URL and applies it to the local food name and food
 * measure tables. syncDatabase fetches the JSON and hands it to applyChanges, which saves new and
 * changed foods and measures, then deletes listed ones, then records whether more data remains and
 * stores the new database version last. Failures are logged rather than thrown, and a failed
 * request posts a FoodDbSyncEvent with false.
 */
package com.obvivio.basic.helpers;

import com.google.gson.JsonElement;
import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.EventPref;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.FoodMeasureDatabaseHelper;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.dbresources.HMeDBUtils;
import com.obvivio.basic.events.FoodDbSyncEvent;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.food_track.model.FoodMeasureWeight;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FetchDbUpdateHelper {

    // Log tag
    public static final String logTag = "FetchDbUpdateHelper";

    /**
     * Runs the request with execute, which blocks the calling thread until the response arrives.
     * An IOException leaves the response null, which counts as failure.
     */
    public boolean syncDatabase(final String url) {
        Response<JsonElement> apiResponse = null;

        try {
            apiResponse = UtilApi.getApiResponse(url).execute();
        } catch (IOException e) {
            com.obvivio.base.utils.CrashReporter.e(e);
        }
        boolean success = (apiResponse != null && apiResponse.isSuccessful());
        if (success) {
            try {
                JsonElement body = apiResponse.body();
                // A null body becomes "", which makes applyChanges fail to parse and log the
                // error; this method still marks the database updated and returns true.
                String jsonString = body == null ? "" : body.toString();
                applyChanges(jsonString);
                // The database is closed only when no activity is running.
                if (!ObvivioApp.getInstance().activityTracker.isAnyActivityRunning()) {
                    HMeDBUtils.closeDatabase();
                }
                EventPref.getInstance().markDbUpdated();
            } catch (OutOfMemoryError | IllegalArgumentException e) {
                success = false;
                com.obvivio.base.utils.CrashReporter.logException(e);
            }
        } else {
            new FoodDbSyncEvent(false).post();
        }
        return success;
    }

    /**
     * Entries that are not objects or do not parse into a FoodItem are skipped. Foods whose id is
     * not yet stored are collected for one batch insert, while known ids are updated one at a
     * time.
     */
    public final void saveFoodChanges(JSONArray foodsArray) {
        List<FoodItem> foodItems = new ArrayList<>();

        for (int i = 0; i < foodsArray.length(); i++) {
            JSONObject jsonFood;
            try {
                jsonFood = foodsArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }

            FoodItem foodItem = FoodItem.getInstanceFromDBUpdateObject(jsonFood);
            if (foodItem == null) {
                continue;
            }

            if (FoodNameDatabaseHelper.getFoodItem(foodItem.getId()) == null) {
                foodItems.add(foodItem);
            } else {
                FoodNameDatabaseHelper.updateFoodItem(foodItem);
            }
        }

        try {
            FoodNameDatabaseHelper.insertFoodItems(foodItems);
        } catch (Exception e) {
            com.obvivio.base.utils.CrashReporter.logException(e);
        }
    }

    /**
     * A missing or non-numeric "id" is logged and nothing is deleted.
     */
    public final void deleteFood(JSONObject jsonFood) {
        long foodId;
        try {
            foodId = jsonFood.getLong("id");
            FoodNameDatabaseHelper.deleteFood(foodId);
        } catch (JSONException e) {
            com.obvivio.base.utils.CrashReporter.logException(e);
        }
    }

    /**
     * Every parsed measure goes to a single insert with no existing-id check; an exception from
     * that insert reaches the catch in applyChanges.
     */
    public final void saveFoodMeasureChanges(JSONArray foodMeasuresArray) {
        List<FoodMeasureWeight> foodMeasureWeights = new ArrayList<>();

        for (int i = 0; i < foodMeasuresArray.length(); i++) {
            JSONObject jsonFoodMeasure;
            try {
                jsonFoodMeasure = foodMeasuresArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }

            FoodMeasureWeight foodMeasureWeight = FoodMeasureWeight.fromJson(jsonFoodMeasure);
            if (foodMeasureWeight == null) {
                continue;
            }

            foodMeasureWeights.add(foodMeasureWeight);
        }

        FoodMeasureDatabaseHelper.insertFoodMeasures(foodMeasureWeights);
    }

    public final void deleteFoodMeasure(JSONObject jsonFoodMeasure) {
        long foodMeasureId;
        try {
            foodMeasureId = jsonFoodMeasure.getLong("id");
            FoodMeasureDatabaseHelper.deleteFoodMeasure(foodMeasureId);
        } catch (JSONException e) {
            com.obvivio.base.utils.CrashReporter.logException(e);
        }
    }

    /**
     * The remaining counts start at -1 so that, when absent, they do not request another update.
     * For example, remaining_food_names 120 and remaining_food_measures 0 set the pending flag to
     * true, while 0 and 0 clear it.
     */
    public final void applyChanges(final String json) {
        JSONObject jsonObject;
        int newDbVersion;
        int remainingFoodNames = -1;
        int remainingFoodMeasures = -1;

        try {
            jsonObject = new JSONObject(json);
            try {
                newDbVersion = jsonObject.getInt("new_db_version");
            } catch (JSONException e) {
                AppLogger.e(logTag, "DB Version null. Return.");
                com.obvivio.base.utils.CrashReporter.logException(e);
                return;
            }

            // A version of -1 ends the method before any table is changed.
            if (newDbVersion == -1) {
                AppLogger.e(logTag, "DB Version -1. Return.");
                return;
            }

            // If only the second key is missing, remainingFoodNames keeps its parsed value and
            // alone decides the pending flag.
            try {
                remainingFoodNames = jsonObject.getInt("remaining_food_names");
                remainingFoodMeasures = jsonObject.getInt("remaining_food_measures");
            } catch (JSONException e) {
                AppLogger.e(logTag, "Remaining objects null.");
                com.obvivio.base.utils.CrashReporter.logException(e);
            }


            // A missing "changes" or "deletes" object or array throws into the outer catch, so
            // nothing is applied and the version stays unchanged.
            JSONObject changesJson = jsonObject.getJSONObject("changes");
            JSONArray foodsArray = changesJson.getJSONArray("foods");
            JSONArray foodMeasuresArray = changesJson.getJSONArray("food_measures");

            JSONObject deletesJson = jsonObject.getJSONObject("deletes");
            JSONArray deleteFoodsArray = deletesJson.getJSONArray("foods");
            JSONArray deleteFoodMeasuresArray = deletesJson.getJSONArray("food_measures");


            // Saves run before deletes, so an id listed in both ends up deleted.
            saveFoodChanges(foodsArray);
            saveFoodMeasureChanges(foodMeasuresArray);

            for (int i = 0; i < deleteFoodsArray.length(); i++) {
                deleteFood(deleteFoodsArray.getJSONObject(i));
            }
            for (int i = 0; i < deleteFoodMeasuresArray.length(); i++) {
                deleteFoodMeasure(deleteFoodMeasuresArray.getJSONObject(i));
            }

            boolean needAnotherUpdate = remainingFoodNames > 0 || remainingFoodMeasures > 0;
            HmePref.Companion.getInstance()
                    .setFoodDbUpdatePending(needAnotherUpdate);
            // The version is written last, only after every earlier step finished without an
            // exception.
            FoodNameDatabaseHelper.setDbVersion(newDbVersion);
        } catch (Exception e) {
            com.obvivio.base.utils.CrashReporter.logException(e);
        }
    }
}
