/*
 * Applies a batch of food logs from the server to the local food log table and builds in-memory
 * entries from the same JSON. handleSyncResponse reads the "updates" array and "sync_token" and
 * passes them to syncFoodLogsWithNames. That method runs parseFoodLogs, which for each object
 * upserts a row through the content resolver and then builds a FoodLogEntry. After the batch it
 * requests streak processing and commits the new token to the profile. Upsert failures are
 * collected across the batch and become one JSONException at the end, so the token is not stored
 * when any upsert failed.
 */
package com.obvivio.basic.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.streaks.ActivityLogSyncer;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.food_track.model.FoodMeasureWeight;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.DbUtils;
import app.budget2.FoodMeasureDbHelper;
import app.tracking.FlowEventLogger;

public class FoodLogSync {

    /**
     * Used only by handleSyncResponse; the static methods take their own context and profile.
     */
    private final Context context;
    private final Profile profile;
    public FoodLogSync(Context context) {
        this.context = context;
        // The profile is read from the application singleton once, when this object is built.
        this.profile = ObvivioApp.getInstance().getProfile();
    }

    /**
     * Builds an entry from one server log without touching the log table. Missing required keys
     * throw JSONException, consumed_at defaults to 0 and source_int to -1.
     */
    public static FoodLogEntry entryFromJson(@NonNull JSONObject jsonObject) throws JSONException {
        long foodLogId = jsonObject.getLong("local_id");
        long foodId = jsonObject.getLong("food_id");
        long serverId = jsonObject.getLong("server_id");
        String diaryDate = FoodLogUtils.trimDateString(jsonObject.getString("entry_time"));
        long consumedAt = jsonObject.optLong("consumed_at");
        String mealType = jsonObject.getString("meal_type");
        int sourceInt = jsonObject.optInt("source_int", -1);
        double quantity = jsonObject.getDouble("quantity");
        double measureWeight = jsonObject.getDouble("measure_weight");
        long measureWeightMapId = jsonObject.getLong("food_measure_to_weight_map_id");
        String foodLogName = jsonObject.getString("food_name");
        double energy = jsonObject.getDouble("energy");
        double fiber = jsonObject.getDouble("fibre");
        double fats = jsonObject.getDouble("fat");
        double carbs = jsonObject.getDouble("carbohydrates");
        double proteins = jsonObject.getDouble("protein");

        // The meal type arrives as a code string; the entry stores the ordinal of the matching
        // enum constant.
        int mealTypeInt = MealTypeInterface.MealType.getMealTypeFromChar(mealType).ordinal();
        FoodLogEntry entry = new FoodLogEntry();
        entry.setMealType(mealTypeInt);
        entry.setConsumedAt(consumedAt);
        entry.setDiaryDate(diaryDate);

        // The logging source is set only for a valid index that also resolves to a constant;
        // otherwise the entry keeps whatever source it starts with.
        if (isKnownSource(sourceInt)) {
            FoodLoggingSource source = FoodLoggingSource.fromIntOrNull(sourceInt);
            if (source != null) {
                entry.setLoggingSource(source);
            }
        }

        // A locally known food keeps its own calorie value; only a new FoodItem takes the log's
        // energy as its calories. In both cases name, id and macros are then overwritten with the
        // log's values.
        FoodItem foodItem = FoodNameDatabaseHelper.findFoodItemByFoodId(foodId);
        if (foodItem == null) {
            foodItem = new FoodItem();
            foodItem.setFoodCalories(energy);
        }
        foodItem.setTotalCaloriesForQuantity(energy);
        foodItem.setFoodName(foodLogName);
        foodItem.setFoodId(foodId);
        foodItem.setFibre(fiber);
        foodItem.setFats(fats);
        foodItem.setCarbs(carbs);
        foodItem.setProteins(proteins);
        entry.setFoodItem(foodItem);

        String measureName = jsonObject.optString("measure_name");
        // On a cache miss the measure is rebuilt from the JSON, with its row id set to the
        // measure-to-weight map id.
        FoodMeasureWeight measureWeightObj = FoodMeasureDbHelper.getFoodMeasureWeight(foodId, measureWeightMapId, null);
        if (measureWeightObj == null) {
            measureWeightObj = new FoodMeasureWeight();
            measureWeightObj.setFoodId(foodId);
            measureWeightObj.setMeasureName(measureName);
            measureWeightObj.setRowId(measureWeightMapId);
            measureWeightObj.setMeasureWeight(measureWeight);
        }
        // A cached measure keeps its own weight; only the quantity comes from this log, and the
        // entry holds it (set below).
        entry.setFoodMeasureWeight(measureWeightObj);
        entry.setId(foodLogId);
        entry.setServerId(serverId);
        // For example, a quantity of 1.5 with a measure weight of 40 gives a total of 60; a
        // quantity of 0.3 with a weight of 5 gives 1.5, which rounds to 2.
        entry.setTotalQuantity((int) Math.round(quantity * measureWeightObj.getMeasureWeight()));
        entry.setQuantity(quantity);

        return entry;
    }

    /**
     * Maps one server log to column values for the food log table. The core nutrients are required
     * and throw if missing, while the later micronutrients default to 0.0.
     */
    private static ContentValues toContentValues(JSONObject jsonObject, Map<Long, String> foodIdToNameMap) throws JSONException {
        double quantity = jsonObject.getDouble("quantity");
        long measureWeightId = jsonObject.getLong("food_measure_to_weight_map_id");
        long foodId = jsonObject.getLong("food_id");
        double measureWeight = jsonObject.getDouble("measure_weight");
        // Unlike entryFromJson, this total is not rounded and always uses the JSON measure_weight;
        // for example, a quantity of 2 and a weight of 30.5 give 61.0.
        double quantityTotal = measureWeight * quantity;
        ContentValues values = new ContentValues();
        String foodLogName = jsonObject.getString("food_name");
        double energy = jsonObject.getDouble("energy");
        double proteins = jsonObject.getDouble("protein");
        double fats = jsonObject.getDouble("fat");
        double carbs = jsonObject.getDouble("carbohydrates");
        double fiber = jsonObject.getDouble("fibre");
        double sugar = jsonObject.getDouble("sugar");
        double cholestrol = jsonObject.getDouble("cholestrol");
        double saturatedFats = jsonObject.getDouble("saturated_fats");
        double sodium = jsonObject.getDouble("sodium");
        double calcium = jsonObject.getDouble("calcium");
        double iron = jsonObject.getDouble("iron");
        double vitamina = jsonObject.optDouble("vit_a", 0.0);
        double vitaminc = jsonObject.optDouble("vit_c", 0.0);
        double zinc = jsonObject.optDouble("zinc", 0.0);
        double magnesium = jsonObject.optDouble("magnesium", 0.0);
        double omega3 = jsonObject.optDouble("omega_3", 0.0);
        double omega6 = jsonObject.optDouble("omege_6", 0.0);
        double betaCarotene = jsonObject.optDouble("beta_carotene", 0.0);
        double vitb6 = jsonObject.optDouble("vit_b6", 0.0);
        double folate = jsonObject.optDouble("folate", 0.0);
        double trans_fats = jsonObject.optDouble("trans_fat", 0.0);
        values.put("name", foodLogName);
        values.put("energy", energy);
        values.put("protein", proteins);
        values.put("fats", fats);
        values.put("carbs", carbs);
        values.put("fibre", fiber);
        values.put("sugar", sugar);
        values.put("cholestrol", cholestrol);
        values.put("saturated_fats", saturatedFats);
        values.put("sodium", sodium);
        values.put("calcium", calcium);
        values.put("iron", iron);
        values.put("vitamin_a", vitamina);
        values.put("vitamin_c", vitaminc);
        values.put("zinc", zinc);
        values.put("magnesium", magnesium);
        values.put("omega3", omega3);
        values.put("omega6", omega6);
        values.put("beta_carotene", betaCarotene);
        values.put("vitamin_b6", vitb6);
        values.put("folate", folate);
        values.put("trans_fats", trans_fats);
        values.put("quantitytotal", quantityTotal);
        values.put("quantity", quantity);
        values.put("measuretoweightid", measureWeightId);
        values.put("consumed_at", jsonObject.optLong("consumed_at"));

        String measureName = jsonObject.optString("measure_name");
        // The fallback map is looked up by the measure-to-weight map id, not the food id.
        if (TextUtils.isEmpty(measureName)) {
            measureName = foodIdToNameMap.getOrDefault(measureWeightId, null);
        }
        // When no name is found the column is left out, so an update keeps the row's existing
        // measure name.
        if (!TextUtils.isEmpty(measureName)) {
            values.put("measure_name", measureName);
        }

        String mealType = jsonObject.getString("meal_type");
        // The subtype is appended directly to the meal type string, and upsertFoodLog reads this
        // combined value back for its broadcast.
        if (jsonObject.has("meal_subtype")) {
            mealType += jsonObject.getString("meal_subtype");
        }
        values.put("mealtype", mealType);
        values.put("food_id", foodId);
        values.put("server_id", jsonObject.getLong("server_id"));
        values.put("isdeleted", jsonObject.getInt("isdeleted"));
        // Rows written from a server response are marked as already synced.
        values.put("synched", 1);
        values.put("diarydate", FoodLogUtils.trimDateString(jsonObject.getString("entry_time")));

        int sourceInt = jsonObject.optInt("source_int", -1);
        // The source column is written only for a valid index; otherwise an insert leaves it to
        // the table default and an update keeps the stored value.
        if (isKnownSource(sourceInt)) {
            values.put("source", sourceInt);
        }

        // snap_image_id is always written, as -1 when absent, while the thumbnail URL is written
        // only when non-empty.
        long snapImageId = jsonObject.optLong("snap_image_id", -1);
        String snapImageThumbUrl = jsonObject.optString("snap_image_thumb_url");
        values.put("snap_image_id", snapImageId);
        if (!TextUtils.isEmpty(snapImageThumbUrl)) {
            values.put("snap_image_thumb_url", snapImageThumbUrl);
        }
        return values;
    }

    private static boolean isKnownSource(int sourceCode) {
        return FoodLoggingSource.isValidIndex(sourceCode);
    }

    /**
     * Inserts or updates one server log. It returns the inserted row id, -1 if the insert returned
     * no uri or a local row is newer than syncTimestamp, and 0 after updates.
     * Exceptions are logged and rethrown as IllegalStateException.
     */
    private static long upsertFoodLog(Context context, JSONObject jsonObject, long syncTimestamp, Map<Long, String> foodIdToNameMap) throws JSONException {
        // Built before the try block, so a missing key here escapes as a plain JSONException, not
        // as an IllegalStateException.
        ContentValues contentValues = toContentValues(jsonObject, foodIdToNameMap);
        long localId = jsonObject.getLong("local_id");
        long serverId = jsonObject.getLong("server_id");
        String installId = jsonObject.getString("install_id");
        String[] projection = new String[]{"_id", "server_id", "install_id", "timestamp"};
        String diaryDate = (String) contentValues.get("diarydate");
        String mealType = (String) contentValues.get("mealtype");

        Cursor searchCursor = null;
        long syncedLogId = 0;
        try {
            // The query finds rows either by server id, or by local id together with install id,
            // and can return more than one row.
            String selectionArgs[] = new String[]{serverId + "", localId + "", installId};
            String selection = "server_id = ? OR (_id = ? AND install_id = ? )";
            searchCursor = context.getContentResolver().query(LogProvider.foodLogsUri, projection, selection, selectionArgs, null);
            if (!DatabaseUtils2.hasRows(searchCursor) || !searchCursor.moveToFirst()) {
                // No existent entry found
                if (localId > 0) {
                    // A positive server-sent local id is reused as the row's _id, so a later sync
                    // can find the row by _id and install id.
                    contentValues.put("_id", localId);
                }
                Uri rowInsertUri = context.getContentResolver().insert(LogProvider.foodLogsUri, contentValues);
                // The broadcast goes out even when the insert returns no uri.
                HandleUserActionIntentService.broadcastMealLogged(diaryDate, mealType);
                // A last path segment that is not numeric makes parseLong throw, which the catch
                // below turns into an IllegalStateException.
                syncedLogId = Long.parseLong(rowInsertUri == null ? "-1" : rowInsertUri.getLastPathSegment());
            } else {
                do {
                    long tsOnServerI = searchCursor.getLong(searchCursor.getColumnIndexOrThrow("timestamp"));
                    // A row newer than this sync stops the loop. Rows updated earlier in this loop
                    // stay updated, and the result becomes -1.
                    if (tsOnServerI > syncTimestamp) {
                        // Local entry is newer than this sync
                        syncedLogId = -1;
                        break;
                    }
                    long lidF = searchCursor.getLong(searchCursor.getColumnIndexOrThrow("_id"));
                    long sidF = searchCursor.getLong(searchCursor.getColumnIndexOrThrow("server_id"));
                    String iidF = searchCursor.getString(searchCursor.getColumnIndexOrThrow("install_id"));
                    boolean toUpdate;
                    if (sidF == serverId) {
                        // Server ID matched, update respective entry
                        toUpdate = true;
                    } else if (lidF == localId) {
                        // Local ID matched, double check install id
                        toUpdate = installId.equals(iidF);
                    } else {
                        toUpdate = false;
                    }
                    if (!toUpdate) {
                        // Neither Server ID nor Local ID with install ID matched, skip it.
                        FlowEventLogger.logMessage("UpdateFoodLogsFromSync: update skipped" + "lid" + "=" + localId + ", " + "sid" + "=" + serverId + ", " + "iid" + "=" + installId + ", " + "lide" + "=" + lidF + ", " + "side" + "=" + sidF + ", " + "iide" + "=" + iidF);
                    } else if (sidF == serverId) {
                        // Server ID matched, update respective entry
                        context.getContentResolver().update(LogProvider.foodLogsUri, contentValues, "server_id= ?", new String[]{"" + serverId});
                    } else {
                        // Local ID matched
                        String whereClause = "_id= ?";
                        // This update matches on _id alone, and only this branch broadcasts the
                        // meal.
                        context.getContentResolver().update(LogProvider.foodLogsUri, contentValues, whereClause, new String[]{"" + localId});
                        HandleUserActionIntentService.broadcastMealLogged(diaryDate, mealType);
                    }
                } while (searchCursor.moveToNext());
            }

        } catch (Exception e) {
            CrashReporter.logException(e);
            // Wrapping every failure lets parseFoodLogs tell upsert failures apart from other
            // errors and fail the whole batch.
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed on every path, including after an exception is rethrown.
            DbUtils.closeCursor(searchCursor);
        }

        return syncedLogId;
    }

    @NonNull
    public static ArrayList<FoodLogEntry> parseFoodLogs(Context context, JSONArray foodLogsJArray, long txTime, Map<Long, String> foodIdToNameMap) throws JSONException {
        ArrayList<FoodLogEntry> foodLogs = new ArrayList<>();
        boolean upsertFailed = false;
        for (int i = 0; i < foodLogsJArray.length(); i++) {
            // getJSONObject is outside the try block, so an element that is not an object aborts
            // the whole loop.
            JSONObject jsonObject = foodLogsJArray.getJSONObject(i);
            try {
                upsertFoodLog(context, jsonObject, txTime, foodIdToNameMap);
                FoodLogEntry entry = entryFromJson(jsonObject);
                foodLogs.add(entry);
            } catch (IllegalStateException e) {
                upsertFailed = true;
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        if (upsertFailed) {
            throw new JSONException("Food log sync incomplete");
        }
        return foodLogs;
    }

    public static List<FoodLogEntry> syncFoodLogs(Context context, Profile profile, JSONArray foodLogsJArray, String syncToken, long txTime) throws JSONException {
        // With an empty map, measure names come only from the JSON.
        return syncFoodLogsWithNames(context, profile, foodLogsJArray, syncToken, txTime, Collections.emptyMap());
    }

    /**
     * The sync token is committed only after parseFoodLogs returns, so a failed batch leaves the
     * old token for the next request.
     */
    public static List<FoodLogEntry> syncFoodLogsWithNames(Context context, Profile profile, JSONArray foodLogsJArray, String syncToken, long txTime, Map<Long, String> foodIdToNameMap) throws JSONException {
        // Insert food logs to DB
        ArrayList<FoodLogEntry> foodLogs = parseFoodLogs(context, foodLogsJArray, txTime, foodIdToNameMap);

        // Streaks processing
        ActivityLogSyncer.Companion.getInstance().request(false);

        // Update the sync token to be used for next request
        profile.setFoodLogSyncToken(syncToken).commit();
        return foodLogs;
    }

    /**
     * Marks rows with a negative server id that were flagged as synced as unsynced again. A
     * non-zero row count is reported as a non-fatal exception, and any error is logged rather than
     * thrown.
     */
    public static void fixFoodLogIds(Context context) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("synched", 0);
            String selection = "server_id < 0" + " AND " + "synched = 1";
            int rows = context.getContentResolver().update(LogProvider.foodLogsUri, contentValues, selection, null);
            if (rows > 0) {
                CrashReporter.logException(new Exception("Food log id fix : rows changed=" + rows));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public List<FoodLogEntry> handleSyncResponse(JSONObject responseObject, long timestamp, Map<Long, String> foodIdToNameMap) throws JSONException {
        // Both keys are read before anything is written, so a response missing either one changes
        // nothing.
        JSONArray foodLogsJArray = responseObject.getJSONArray("updates");
        String sync_token = responseObject.getString("sync_token");
        return syncFoodLogsWithNames(context, profile, foodLogsJArray, sync_token, timestamp, foodIdToNameMap);
    }
}
