/*
 * Collects food diary rows that still need syncing and turns them into JSON arrays of at most 200
 * entries each for upload. Before reading, buildChunkedLogs writes the current profile's install
 * id onto local-only rows that lack one, so the exported rows carry it. It then queries with the
 * caller's selection, newest logtime first, and maps each row through foodLogToJson, which splits
 * the meal type and passes every value to getFoodJsonObject. getUnsyncedChunks is the public entry
 * point and supplies the unsynced filter.
 */
package com.obvivio.basic.services;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.database.DbUtils;
import app.tracking.FlowEventLogger;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.utils.Profile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodLogReader {

    private final ContentResolver resolver;

    public FoodLogReader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Always returns at least one array, even when nothing matches or both queries fail, because
     * the first array is added before any query runs. Failures are logged to the crash reporter
     * instead of being thrown.
     */
    private List<JSONArray> buildChunkedLogs(String selection) {
        List<JSONArray> chunkedFoodLogs = new ArrayList<>();
        JSONArray foodLogArray = new JSONArray();
        chunkedFoodLogs.add(foodLogArray);

        String[] projection = new String[]{
                "_id",
                "server_id",
                "food_id",
                "quantity",
                "energy",
                "diarydate",
                "mealtype",
                "measuretoweightid",
                "name",
                "isdeleted",
                "picture_id",
                "install_id",
                "quantitytotal",
                "source",
                "logtime",
                "consumed_at",
        };

        Cursor installIdFoodLogs = null;

        //check for install id entries
        try {
            // Matches rows that have no server id (-1) and whose install_id is null or false in
            // SQLite's boolean sense.
            installIdFoodLogs = resolver.query(LogProvider.foodLogsUri,
                    projection,
                    "not ifnull(install_id,0) AND server_id = -1", null, null);

            if (DatabaseUtils2.hasRows(installIdFoodLogs) && installIdFoodLogs.moveToFirst()) {
                Profile profile = ObvivioApp.getInstance().getProfile();

                //update install id entries with current install id
                do {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("install_id", profile.getInstallId());
                    // Updates one row at a time by _id while the query cursor stays open; the
                    // count logged afterwards is the number of rows that cursor matched.
                    resolver.update(LogProvider.foodLogsUri,
                            contentValues,
                            "_id = ?",
                            new String[]{installIdFoodLogs.getString(installIdFoodLogs.getColumnIndex("_id"))});
                } while (installIdFoodLogs.moveToNext());

                AppLogger.debug("INSTALL ID's added to ", installIdFoodLogs.getCount() + " Entries");
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            // Closed in finally so the cursor is released even if an update throws; the export
            // query below still runs in that case.
            DbUtils.closeCursor(installIdFoodLogs);
        }

        Cursor foodLogs = null;

        try {
            // Runs after the install id pass, so exported rows already carry the written id;
            // ordering by logtime DESC puts the newest logs in the first chunk.
            foodLogs = resolver.query(LogProvider.foodLogsUri,
                    projection, selection, null, "logtime DESC");

            if (DatabaseUtils2.hasRows(foodLogs) && foodLogs.moveToFirst()) {
                do {
                    // Chunking the logs into batches of 200 logs
                    if (foodLogArray.length() == 200) {
                        foodLogArray = new JSONArray();
                        chunkedFoodLogs.add(foodLogArray);
                    }

                    try {
                        JSONObject foodLogJsonObject = foodLogToJson(foodLogs);
                        foodLogArray.put(foodLogJsonObject);
                    } catch (IllegalArgumentException | JSONException ex) {
                        CrashReporter.logException(ex);
                    }
                } while (foodLogs.moveToNext());
            }
        } catch (Exception ex) {
            // Any other failure, such as a null mealtype reaching splitMealType, ends the loop;
            // rows already converted stay in the returned chunks.
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(foodLogs);
        }

        if (chunkedFoodLogs.size() > 1) {
            FlowEventLogger.logMessage("FetchFoodLogsToSync: many chunks: " + chunkedFoodLogs.size());
        }

        return chunkedFoodLogs;
    }

    /**
     * Builds one upload object from values already read. meal_subtype is left out when null rather
     * than sent as null, the "source" key is always the constant "N", and the numeric source goes
     * under "log_source" as its decimal string, so 3 becomes "3".
     */
    @NonNull
    public static JSONObject getFoodJsonObject(long localId,
                                              long serverId,
                                              long foodId,
                                              double quantity,
                                              double calorieValue,
                                              double measureWeight,
                                              String entryTime,
                                              String mealType,
                                              long consumedAt,
                                              String mealSubtype,
                                              long measureToWeightMapId,
                                              String foodName,
                                              int isDeleted,
                                              int source,
                                              int deviceLogTime) throws JSONException {
        JSONObject foodLogRequestObject = new JSONObject();
        foodLogRequestObject.put("local_id", localId);
        foodLogRequestObject.put("server_id", serverId);
        foodLogRequestObject.put("food_id", foodId);
        foodLogRequestObject.put("quantity", quantity);
        foodLogRequestObject.put("calorie_value", calorieValue);
        foodLogRequestObject.put("measure_weight", measureWeight);
        foodLogRequestObject.put("entry_time", entryTime);
        foodLogRequestObject.put("meal_type", mealType);

        if (mealSubtype != null) {
            foodLogRequestObject.put("meal_subtype", mealSubtype);
        }

        foodLogRequestObject.put("food_measure_to_weight_map_id", measureToWeightMapId);
        foodLogRequestObject.put("food_name", foodName);
        foodLogRequestObject.put("isdeleted", isDeleted);
        foodLogRequestObject.put("source", "N");
        foodLogRequestObject.put("log_source", toLogSourceString(source));
        foodLogRequestObject.put("device_log_time", deviceLogTime);
        foodLogRequestObject.put("consumed_at", consumedAt);
        return foodLogRequestObject;
    }

    private static String toLogSourceString(int source) {
        return String.valueOf(source);
    }

    /**
     * A two-character meal type splits into its first character as the type and its second as the
     * subtype, so "ab" gives ("a", "b"); any other length is returned unchanged with a null
     * subtype. The argument must be non-null, since length() is called on it.
     */
    public static Pair<String, String> splitMealType(String mealType) {
        String mealSubtype = null;
        if (mealType.length() == 2) {
            mealSubtype = String.valueOf(mealType.charAt(1));
            mealType = String.valueOf(mealType.charAt(0));
        }

        return new Pair<>(mealType, mealSubtype);
    }

    /**
     * Only rows whose synched flag is 0 are exported, chunked as in buildChunkedLogs.
     */
    public List<JSONArray> getUnsyncedChunks() {
        String selection = "synched = 0";
        return buildChunkedLogs(selection);
    }

    /**
     * Reads the row the caller already positioned the cursor on and does not move it. Column names
     * are mapped to request keys here, for example energy to calorie_value, quantitytotal to
     * measure_weight and diarydate to entry_time.
     */
    JSONObject foodLogToJson(Cursor foodLogs) throws JSONException {
        long localId = foodLogs.getLong(foodLogs.getColumnIndexOrThrow("_id"));
        long serverId = foodLogs.getLong(foodLogs.getColumnIndexOrThrow("server_id"));
        long foodId = foodLogs.getLong(foodLogs.getColumnIndexOrThrow("food_id"));
        double quantity = foodLogs.getDouble(foodLogs.getColumnIndexOrThrow("quantity"));
        double calorieValue = foodLogs.getDouble(foodLogs.getColumnIndexOrThrow("energy"));
        double measureWeight = foodLogs.getDouble(foodLogs.getColumnIndexOrThrow("quantitytotal"));
        String entryTime = foodLogs.getString(foodLogs.getColumnIndexOrThrow("diarydate"));

        Pair<String, String> mealTypeAndSubtype = splitMealType(foodLogs.getString(foodLogs.getColumnIndexOrThrow("mealtype")));
        String mealType = mealTypeAndSubtype.first;
        String mealSubtype = mealTypeAndSubtype.second;

        long measureToWeightMapId = foodLogs.getLong(foodLogs.getColumnIndexOrThrow("measuretoweightid"));
        String foodName = foodLogs.getString(foodLogs.getColumnIndexOrThrow("name"));
        int isDeleted = foodLogs.getInt(foodLogs.getColumnIndexOrThrow("isdeleted"));
        int source = foodLogs.getInt(foodLogs.getColumnIndex("source"));
        int deviceLogTime = foodLogs.getInt(foodLogs.getColumnIndexOrThrow("logtime"));
        long consumedAt = foodLogs.getLong(foodLogs.getColumnIndexOrThrow("consumed_at"));

        return getFoodJsonObject(localId, serverId, foodId, quantity,
                calorieValue, measureWeight, entryTime, mealType, consumedAt,
                mealSubtype, measureToWeightMapId, foodName, isDeleted, source, deviceLogTime);
    }
}
