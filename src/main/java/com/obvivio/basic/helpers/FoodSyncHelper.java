/*
 * Fetches incremental food database changes from a URL on the calling thread and applies them to
 * local storage. syncFoodData passes the response body as a string to applySyncChanges, or starts
 * FoodSyncFallbackTask when there is no successful response. applySyncChanges parses the payload
 * and stops early when new_db_version is missing or -1. It then applies food and measure changes
 * before deletions, records whether the server reports more objects remaining, and stores the new
 * DB version last. Unreadable entries in the change arrays are skipped, and a delete entry without
 * a readable id is logged and skipped.
 */
package com.obvivio.basic.helpers;

import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.food_track.model.FoodMeasureWeight;

import app.database.DbUtils;
import app.budget2.FoodMeasureDbHelper;
import app.ui.events.FoodSyncFallbackTask;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FoodSyncHelper {
    private static final String TAG = "g0";

    /**
     * true means the body was handed to applySyncChanges and the food DB sync time was marked.
     * applySyncChanges logs its own failures instead of throwing, so those cases still end in
     * true.
     */
    public boolean syncFoodData(String url) {
        Response<com.google.gson.JsonElement> response = null;
        try {
            // execute() is synchronous, so the network call blocks this thread. An IOException
            // leaves response null, which leads to the fallback branch.
            response = UtilApi.getApiResponse(url).execute();
        } catch (IOException e) {
            CrashReporter.logError(e);
        }

        if (response != null && response.isSuccessful()) {
            try {
                com.google.gson.JsonElement jobject = response.body();
                // A null body becomes an empty string. JSONObject rejects that, so
                // applySyncChanges logs and returns without changing anything.
                String resultString = "";
                if (jobject != null) {
                    resultString = jobject.toString();
                }
                applySyncChanges(resultString);
                // The database is closed only when no activity is running, so an open screen keeps
                // its connection.
                if (!ObvivioApp.getInstance().activityCallbacks.isAnyActivityRunning()) {
                    DbUtils.closeDatabase();
                }
                LastSyncPreference.getInstance().markFoodDbSynced();
                return true;
            } catch (OutOfMemoryError er) {
                CrashReporter.logException(er);
            } catch (IllegalArgumentException er) {
                CrashReporter.logException(er);
            }
        } else {
            new FoodSyncFallbackTask(false).execute();
        }
        return false;
    }

    private void applySyncChanges(String responseString) {

        JSONObject wholeObject;
        try {
            wholeObject = new JSONObject(responseString);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return;
        }

        int newDBVersion;
        try {
            newDBVersion = wholeObject.getInt("new_db_version");
        } catch (JSONException e) {
            AppLogger.info(TAG, "DB Version null. Return.");
            CrashReporter.logException(e);
            return;
        }
        // A version of -1 ends the sync here, before any change is read or the stored version is
        // touched.
        if (newDBVersion == -1) {
            AppLogger.info(TAG, "DB Version -1. Return.");
            return;
        }

        try {
            // Both counts start at -1, and a missing key leaves any count not yet read at -1. A
            // value above zero in either one marks objects as remaining, e.g. names 0 and measures
            // 12 gives true.
            int foodNamesRemaining = -1, foodMeasuresRemaining = -1;
            try {
                foodNamesRemaining = wholeObject.getInt("remaining_food_names");
                foodMeasuresRemaining = wholeObject.getInt("remaining_food_measures");
            } catch (JSONException e) {
                AppLogger.info(TAG, "Remaining objects null.");
                CrashReporter.logException(e);
            }

            // A missing changes or deletes object or array throws into the outer catch. That skips
            // every update below, including the version.
            JSONObject changesObject = wholeObject.getJSONObject("changes");
            JSONArray foodChangesArray = changesObject.getJSONArray("foods");
            JSONArray foodMeasureChangesArray = changesObject.getJSONArray("food_measures");

            JSONObject deletesObject = wholeObject.getJSONObject("deletes");
            JSONArray foodDeletesArray = deletesObject.getJSONArray("foods");
            JSONArray foodMeasureDeletesArray = deletesObject.getJSONArray("food_measures");

            // Changes run before deletions, so a delete for an id that is also in the changes is
            // applied after that change.
            applyFoodChanges(foodChangesArray);
            applyFoodMeasureChanges(foodMeasureChangesArray);

            // A delete entry that is not an object throws into the outer catch. That stops the
            // remaining deletions and leaves the version unchanged.
            for (int i = 0; i < foodDeletesArray.length(); i++) {
                applyFoodDeletion(foodDeletesArray.getJSONObject(i));
            }

            for (int i = 0; i < foodMeasureDeletesArray.length(); i++) {
                applyFoodMeasureDeletion(foodMeasureDeletesArray.getJSONObject(i));
            }
            HmePref.Companion.getInstance().setRemainingObjects(foodNamesRemaining > 0 || foodMeasuresRemaining > 0);

            // The DB version is stored only after all changes and deletes are applied
            FoodNameDatabaseHelper.updateFoodDbVersion(newDBVersion);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Sorts parsed items by whether their id already exists locally. Existing rows are updated one
     * at a time, and new ones are collected for a single batch insert at the end. Entries that are
     * not objects, or for which getInstanceFromDBUpdateObject returns null, are skipped.
     */
    private void applyFoodChanges(JSONArray foodChanges) {
        FoodItem fi;
        ArrayList<FoodItem> foodItemList = new ArrayList<>();

        for (int i = 0; i < foodChanges.length(); i++) {
            JSONObject foodItemObject;
            try {
                foodItemObject = foodChanges.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }

            fi = FoodItem.getInstanceFromDBUpdateObject(foodItemObject);
            if (fi != null) {
                if (FoodNameDatabaseHelper.findFoodNameById(fi.getId()) == null) {
                    foodItemList.add(fi);
                } else {
                    FoodNameDatabaseHelper.updateFoodItem(fi);
                }
            }
        }

        try {
            // A failed batch insert is only logged; updates already made in the loop stay applied.
            FoodNameDatabaseHelper.insertFoodItems(foodItemList);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void applyFoodDeletion(JSONObject foodItemDelete) {
        try {
            FoodNameDatabaseHelper.deleteFoodName(foodItemDelete.getLong("id"));
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Unlike foods, measures are not checked against the local table: every parsed measure goes to
     * saveFoodMeasures in one call. An exception from that call propagates to the catch in
     * applySyncChanges, which skips the deletions and the version update.
     */
    private void applyFoodMeasureChanges(JSONArray changes) {
        ArrayList<FoodMeasureWeight> fmList = new ArrayList<>();
        FoodMeasureWeight foodMeasureWeight;
        for (int i = 0; i < changes.length(); i++) {
            JSONObject fmObject;
            try {
                fmObject = changes.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }

            foodMeasureWeight = FoodMeasureWeight.fromJson(fmObject);
            if (foodMeasureWeight != null) {
                fmList.add(foodMeasureWeight);
            }
        }

        FoodMeasureDbHelper.saveFoodMeasures(fmList);
    }

    /**
     * A delete entry without a numeric id is logged and skipped, and the remaining deletions
     * continue.
     */
    private void applyFoodMeasureDeletion(JSONObject delete) {
        try {
            FoodMeasureDbHelper.deleteFoodMeasure(delete.getLong("id"));
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
    }
}
