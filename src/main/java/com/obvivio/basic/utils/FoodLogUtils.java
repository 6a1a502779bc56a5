package com.obvivio.basic.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.R;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.meal.NutrientDetails;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.food_track.model.FoodMeasureWeight;
import com.obvivio.mealtype.MealTypeInterface;
import com.obvivio.mealtype.MealTypeInterface.MealType;
import com.obvivio.mealtype.database.MealPreferenceEntity;
import com.obvivio.mealtype.model.MealTypeDisplayItem;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import food.model.FoodItem2;
import food.model.FoodMeasure2;
import io.reactivex.Single;

/**
 * Reads, writes and sums the user's food logs (the foodlog table behind LogProvider's foodlogs
 * URI) and does the serving arithmetic of a logged food. Nutrient values of a food are per 100 g
 * (a food read back from a log row holds the row's totals); a measure's weight is in grams.
 */
public class FoodLogUtils implements app.placeholder.FoodLogUtils2 {

    /**
     * LogProvider.foodLogsUri: the food logs of LogProvider.
     */
    private static final Uri FOOD_LOGS_URI = Uri.parse(
            "content://com.obvivio.basic.providers.authority.LogProvider/foodlogs");

    /**
     * Food images are served under the MD5 of the food id.
     */
    private static final String FOOD_IMAGE_BASE_URL = "https://static.cdn.example/food-images/";

    private static Context getContext() {
        return BaseApplication.getContext();
    }

    // ---- meal types ----

    /**
     * The meal that the time of day of the calendar falls in: each meal runs from halfway after
     * the previous meal's time (MealTypeInterface.getMealTypeTimingInMins) to halfway before the
     * next one's.
     */
    @NonNull
    public static MealType getMealType(@NonNull Calendar calendar) {
        return getMealType(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
    }

    /**
     * The meal that a time of day, in minutes since midnight, falls in (as above).
     */
    @NonNull
    public static MealType getMealType(int minuteOfDay) {
        MealType[] mealTypes = MealType.values();
        for (int i = 0; i < mealTypes.length - 1; i++) {
            int end = (MealTypeInterface.getMealTypeTimingInMins(mealTypes[i])
                    + MealTypeInterface.getMealTypeTimingInMins(mealTypes[i + 1])) / 2;
            if (minuteOfDay < end) {
                return mealTypes[i];
            }
        }
        return mealTypes[mealTypes.length - 1];
    }

    /**
     * The usual time of the meal, in minutes since midnight.
     */
    public static int getTimeOfDayFromMealType(@NonNull MealType mealType) {
        return MealTypeInterface.getMealTypeTimingInMins(mealType);
    }

    // ---- images ----

    /**
     * URL of the food's image, or null for a food without an id.
     */
    @Nullable
    public static String getFoodImageHashedBaseUrl(long foodId) {
        if (foodId <= 0) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(String.valueOf(foodId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return FOOD_IMAGE_BASE_URL + hex;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    // ---- nutrient balance ----

    /**
     * The text colour of a nutrient's balance; a nutrient without a balance gets the neutral
     * colour.
     */
    public static int getNutrientBalanceColor(@NonNull Context context,
                                              @Nullable UtilityConstants.NutrientBalance balance) {
        int colorRes;
        if (balance == null) {
            colorRes = R.color.nutrientDefault;
        } else {
            switch (balance) {
                case LOW:
                    colorRes = R.color.nutrientLow;
                    break;
                case HIGH:
                    colorRes = R.color.nutrientHigh;
                    break;
                default:
                    colorRes = R.color.nutrientBalanced;
                    break;
            }
        }
        return ContextCompat.getColor(context, colorRes);
    }

    // ---- serving arithmetic ----

    /**
     * The amount of a per-100 g value in quantity servings of the measure.
     */
    public static double getQuantityFactoredValue(double valuePer100g, double quantity,
                                                  @Nullable FoodMeasureWeight measureWeight) {
        if (measureWeight == null) {
            return 0;
        }
        return valuePer100g * quantity * measureWeight.getMeasureWeight() / 100d;
    }

    /**
     * Calories in quantity servings of the measure of the food.
     */
    public static double calculateCalories(@NonNull FoodItem foodItem, double quantity,
                                           @Nullable FoodMeasureWeight measureWeight) {
        return getQuantityFactoredValue(foodItem.getFoodCalories(), quantity, measureWeight);
    }

    /**
     * The nutrients in the given grams of the food (its values are per 100 g); no balance is known
     * for a single food, so each nutrient takes the neutral colour.
     */
    @NonNull
    public static NutrientDetails getNutrientDetailsDataFromFoodItem(@NonNull FoodItem foodItem, double grams,
                                                                     @NonNull Context context) {
        double factor = grams / 100d;
        NutrientDetails details = new NutrientDetails();
        details.proteinInGrams = foodItem.getProteins() * factor;
        details.fatInGrams = foodItem.getFats() * factor;
        details.carbsInGrams = foodItem.getCarbs() * factor;
        details.fibreInGrams = foodItem.getFibre() * factor;
        details.calciumInGrams = foodItem.getCalcium() * factor;
        details.ironInGrams = foodItem.getIron() * factor;
        details.cholesterolInGrams = foodItem.getCholesterol() * factor;
        int neutralColor = getNutrientBalanceColor(context, null);
        details.proteinColor = neutralColor;
        details.fatColor = neutralColor;
        details.carbsColor = neutralColor;
        details.fibreColor = neutralColor;
        return details;
    }

    /**
     * The measure of the food search API as the FoodMeasureWeight a log entry keeps.
     */
    @NonNull
    public static FoodMeasureWeight getMeasureWeightFromNewMeasureWeight(@NonNull FoodMeasure2 measure) {
        Float volume = measure.getMeasureVolume();
        Integer rank = measure.getMeasureRank();
        return new FoodMeasureWeight(measure.getMeasureId(), measure.getFoodId(), measure.getMeasureName(),
                measure.getMeasureWeight(),
                volume == null || volume.isInfinite() ? 0 : volume,
                rank == null ? 0 : rank,
                measure.getCommonMeasureName());
    }

    /**
     * The food of the food search API as the FoodItem a log entry keeps; its id is the food name
     * id and its nutrients are per 100 g, missing values 0.
     */
    @NonNull
    public static FoodItem getFoodItemFromExternalFoodDetail(@NonNull FoodItem2 foodDetail, long foodNameId) {
        FoodItem foodItem = new FoodItem();
        foodItem.setId(foodNameId);
        foodItem.setFoodId(foodDetail.getFoodId());
        foodItem.setFoodName(foodDetail.getFoodName());
        foodItem.setFoodCanonicalName(foodDetail.getCanonicalName());
        foodItem.setFoodCategory(foodDetail.getCategory());
        foodItem.setFoodRank(foodDetail.getRank() == null ? 0 : foodDetail.getRank());
        foodItem.setFoodRelevanceBreakfast(orZero(foodDetail.getRelevanceBreakfast()));
        foodItem.setFoodRelevanceLunch(orZero(foodDetail.getRelevanceLunch()));
        foodItem.setFoodRelevanceSnack(orZero(foodDetail.getRelevanceSnack()));
        foodItem.setFoodRelevanceDinner(orZero(foodDetail.getRelevanceDinner()));
        foodItem.setFoodCalories(orZero(foodDetail.getCalorie()));
        foodItem.setProteins(orZero(foodDetail.getProteins()));
        foodItem.setCarbs(orZero(foodDetail.getCarbs()));
        foodItem.setFats(orZero(foodDetail.getFats()));
        foodItem.setFibre(orZero(foodDetail.getFibre()));
        return foodItem;
    }

    private static double orZero(@Nullable Double value) {
        return value == null ? 0 : value;
    }

    // ---- dates ----

    /**
     * The date part (yyyy-MM-dd) of a server time such as "2024-05-01 08:30:00" or
     * "2024-05-01T08:30:00".
     */
    public static String trimDateString(String dateTime) {
        if (dateTime == null || dateTime.length() <= 10) {
            return dateTime;
        }
        return dateTime.substring(0, 10);
    }

    // ---- queries ----

    @Nullable
    public static Cursor getFoodCursorForId(@NonNull Context context, long foodLogId) {
        return context.getContentResolver().query(Uri.withAppendedPath(FOOD_LOGS_URI, String.valueOf(foodLogId)),
                null, null, null, null);
    }

    @Nullable
    public static Cursor getFoodCursorForServerId(@NonNull Context context, long serverId) {
        return context.getContentResolver().query(FOOD_LOGS_URI, null, "server_id = ?",
                new String[]{String.valueOf(serverId)}, null);
    }

    /**
     * The logs of the diary date that are not deleted, oldest first.
     */
    @Nullable
    public static Cursor getLogsForDate(String dateString) {
        return getContext().getContentResolver().query(FOOD_LOGS_URI, null,
                "isdeleted = 0 AND diarydate = ?", new String[]{dateString}, "_id ASC");
    }

    /**
     * The food id and name of the last 200 logs that are not deleted, latest first.
     */
    @WorkerThread
    public static Cursor getTop200FoodLogs() {
        return getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"food_id", "name"},
                "isdeleted = 0", null, "_id DESC LIMIT 200");
    }

    /**
     * The logs of the diary date from one logging source (a FoodLoggingSource ordinal).
     */
    @Nullable
    public static Cursor getLogsForDate(String dateString, int loggingSource) {
        return getContext().getContentResolver().query(FOOD_LOGS_URI, null,
                "isdeleted = 0 AND diarydate = ? AND source = ?",
                new String[]{dateString, String.valueOf(loggingSource)}, "_id ASC");
    }

    /**
     * The logs of one meal (its meal type char) on the diary date; latestFirst puts the last
     * tracked log first.
     */
    @Nullable
    public static Cursor getLogsForMeal(String dateString, String mealTypeChar, boolean latestFirst) {
        return getContext().getContentResolver().query(FOOD_LOGS_URI, null,
                "isdeleted = 0 AND diarydate = ? AND mealtype = ?",
                new String[]{dateString, mealTypeChar}, latestFirst ? "_id DESC" : "_id ASC");
    }

    @WorkerThread
    public static boolean isAnyFoodLogged(String dateString) {
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"_id"},
                    "isdeleted = 0 AND diarydate = ?", new String[]{dateString}, null);
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        } finally {
            close(cursor);
        }
    }

    /**
     * True if any food is logged on any day.
     */
    @WorkerThread
    public static boolean isAnyFoodLogged() {
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"_id"},
                    "isdeleted = 0", null, null);
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        } finally {
            close(cursor);
        }
    }

    @WorkerThread
    public static boolean isMealLogged(@NonNull MealType mealType, String dateString) {
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"_id"},
                    "isdeleted = 0 AND diarydate = ? AND mealtype = ?",
                    new String[]{dateString, mealType.mealTypeChar}, null);
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        } finally {
            close(cursor);
        }
    }

    /**
     * True if a log of the date is not yet synced with the server, or is deleted locally and the
     * deletion not yet synced.
     */
    @WorkerThread
    public static boolean isAnySyncPending(@NonNull Context context, String dateString) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FOOD_LOGS_URI, new String[]{"_id"},
                    "synched = 0 AND diarydate = ?", new String[]{dateString}, null);
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        } finally {
            close(cursor);
        }
    }

    /**
     * The meal type chars that have at least one log on the diary date.
     */
    @NonNull
    @WorkerThread
    public static Set<String> getSetOfTrackedMealType(@NonNull Context context, String dateString) {
        Set<String> mealTypes = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FOOD_LOGS_URI, new String[]{"DISTINCT mealtype"},
                    "isdeleted = 0 AND diarydate = ?", new String[]{dateString}, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    mealTypes.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            close(cursor);
        }
        return mealTypes;
    }

    @NonNull
    @WorkerThread
    public static Set<String> getSetOfTrackedMealType(@NonNull Calendar diaryDate) {
        return getSetOfTrackedMealType(getContext(), BaseUtils.getDateString(diaryDate));
    }

    /**
     * Ids of the foods logged for the meal (its meal type char) on the diary date.
     */
    @NonNull
    @WorkerThread
    public static List<Long> getIdsForTrackedFood(String dateString, String mealTypeChar) {
        List<Long> foodIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"food_id"},
                    "isdeleted = 0 AND diarydate = ? AND mealtype = ?",
                    new String[]{dateString, mealTypeChar}, "_id ASC");
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    foodIds.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            close(cursor);
        }
        return foodIds;
    }

    @NonNull
    @WorkerThread
    public static List<Long> getTrackedFoodIdsForMealType(@NonNull Calendar diaryDate, @NonNull MealType mealType) {
        return getIdsForTrackedFood(BaseUtils.getDateString(diaryDate), mealType.mealTypeChar);
    }

    @NonNull
    @WorkerThread
    public static List<Long> getFoodIdsTracked(@NonNull Calendar diaryDate, @NonNull MealType mealType) {
        return getTrackedFoodIdsForMealType(diaryDate, mealType);
    }

    // ---- days and meals ----

    /**
     * One log row as its key values: ids, meal, food, measure, quantity, diary date and energy.
     */
    public static final class FoodLogDetail {
        private final long serverId;
        private final long localId;
        private final String mealTypeChar;
        private final long foodId;
        private final String foodName;
        private final long measureId;
        private final String measureName;
        private final double quantity;
        private final String trackedDate;
        private final double energy;

        public FoodLogDetail(long serverId, long localId, String mealTypeChar, long foodId, String foodName,
                             long measureId, String measureName, double quantity, String trackedDate, double energy) {
            this.serverId = serverId;
            this.localId = localId;
            this.mealTypeChar = mealTypeChar;
            this.foodId = foodId;
            this.foodName = foodName;
            this.measureId = measureId;
            this.measureName = measureName;
            this.quantity = quantity;
            this.trackedDate = trackedDate;
            this.energy = energy;
        }

        public long serverId() {
            return serverId;
        }

        public long localId() {
            return localId;
        }

        public String mealTypeChar() {
            return mealTypeChar;
        }

        public long foodId() {
            return foodId;
        }

        public String foodName() {
            return foodName;
        }

        public long measureId() {
            return measureId;
        }

        public String measureName() {
            return measureName;
        }

        public double quantity() {
            return quantity;
        }

        public String trackedDate() {
            return trackedDate;
        }

        public double energy() {
            return energy;
        }
    }

    /**
     * The log at the cursor's row, or null when the cursor is not on a row.
     */
    @Nullable
    public static FoodLogDetail getFoodLogDetailFromCursor(@Nullable Cursor cursor) {
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }
        return new FoodLogDetail(getLong(cursor, "server_id", 0), getLong(cursor, "_id", 0),
                getString(cursor, "mealtype", null), getLong(cursor, "food_id", 0),
                getString(cursor, "name", ""), getLong(cursor, "measuretoweightid", 0),
                getString(cursor, "measure_name", ""), getDouble(cursor, "quantity"),
                getString(cursor, "diarydate", null), getDouble(cursor, "energy"));
    }

    /**
     * The logs that are not deleted from fromDate to toDate (yyyy-MM-dd, both included), oldest
     * first.
     */
    @NonNull
    @WorkerThread
    public static List<FoodLogDetail> getLogsForDays(@NonNull Context context, String fromDate, String toDate) {
        List<FoodLogDetail> logs = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FOOD_LOGS_URI, null,
                    "isdeleted = 0 AND diarydate >= ? AND diarydate <= ?", new String[]{fromDate, toDate},
                    "diarydate ASC, _id ASC");
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    logs.add(getFoodLogDetailFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            close(cursor);
        }
        return logs;
    }

    /**
     * The logs from a week ago to today (both yyyy-MM-dd).
     */
    @NonNull
    @WorkerThread
    public static List<FoodLogDetail> getLogsForPastSevenDays(@NonNull Context context, String aWeekAgo, String today) {
        return getLogsForDays(context, aWeekAgo, today);
    }

    /**
     * The number of logs of each of the last daysCount days, in the order of
     * CalendarUtils.getLastNDaysStringList.
     */
    @NonNull
    @WorkerThread
    public static int[] getLastNDaysActivity(int daysCount) {
        int[] logsPerDay = new int[daysCount];
        List<String> dateStrings = CalendarUtils.getLastNDaysStringList(daysCount);
        if (dateStrings.isEmpty()) {
            return logsPerDay;
        }
        StringBuilder selection = new StringBuilder("isdeleted = 0 AND diarydate IN (");
        for (int i = 0; i < dateStrings.size(); i++) {
            selection.append(i == 0 ? "?" : ", ?");
        }
        selection.append(')');
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"diarydate"},
                    selection.toString(), dateStrings.toArray(new String[0]), null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    int index = dateStrings.indexOf(cursor.getString(0));
                    if (index >= 0 && index < daysCount) {
                        logsPerDay[index]++;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            close(cursor);
        }
        return logsPerDay;
    }

    /** The name of the measure with this measure-to-weight id, empty when it isn't stored. */
    @NonNull
    public static String getMeasureName(long measureToWeightId) {
        return app.budget2.FoodMeasureDbHelper.getMeasureForId(measureToWeightId);
    }

    /** The first food logged during onboarding. */
    public static void onObFirstElsaLor(@Nullable Context context) {
        com.obvivio.base.utils.CleverTapUtils2.sendEvent(AnalyticsConstantsV2.EVENT_OB_FIRST_FOOD);
    }

    /**
     * The foods of an IFL list (the server's "ifl" array, or the stored one) as entries to log on
     * the calendar's day for the meal type, in the list's order.
     */
    @NonNull
    public static ArrayList<FoodLogEntry> processIflArray(@NonNull org.json.JSONArray ifl, @NonNull Calendar calendar,
                                                          @NonNull MealType mealType) throws org.json.JSONException {
        ArrayList<FoodLogEntry> entries = new ArrayList<>(ifl.length());
        for (int i = 0; i < ifl.length(); i++) {
            org.json.JSONObject item = ifl.getJSONObject(i);
            long foodId = item.getLong("food_id");

            FoodItem foodItem = new FoodItem();
            foodItem.setFoodId(foodId);
            foodItem.setFoodName(item.optString("food_name"));
            foodItem.setFoodCategory(item.optString("food_category"));
            foodItem.setFoodCalories(item.optDouble("calorie_v2", 0));
            foodItem.setProteins(item.optDouble("protein", 0));
            foodItem.setFats(item.optDouble("fat", 0));
            foodItem.setCarbs(item.optDouble("carbohydrates", 0));
            foodItem.setFibre(item.optDouble("fibre", 0));

            FoodMeasureWeight measureWeight = new FoodMeasureWeight();
            measureWeight.setRowId(item.optLong("food_measure_to_weight_map_id"));
            measureWeight.setFoodId(foodId);
            measureWeight.setMeasureName(item.optString("measure_name"));
            measureWeight.setMeasureWeight(item.optDouble("measure_weight", 0));

            FoodLogEntry entry = new FoodLogEntry();
            entry.setFoodItem(foodItem);
            entry.setFoodMeasureWeight(measureWeight);
            entry.setQuantity(item.optDouble("quantity", 1));
            entry.setDiaryDate(calendar);
            entry.setMealType(mealType.ordinal());
            entry.setIflIndex(i);
            entry.setLoggingSource(FoodLoggingSource.IFL);
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Nothing in the tree stores or reads a "last logged activity" beside the food log itself
     * (whose rows give the last log), so there is nothing to record here.
     */
    public static void setLastLoggedActivity() {
    }

    /**
     * The logs of the meal on the day of the calendar, in the order they were tracked.
     */
    @NonNull
    @WorkerThread
    public static List<FoodLogEntry> getFoodLogs(@NonNull Context context, @NonNull MealType mealType,
                                                 @NonNull Calendar calendar) {
        List<FoodLogEntry> entries = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FOOD_LOGS_URI, null,
                    "isdeleted = 0 AND diarydate = ? AND mealtype = ?",
                    new String[]{BaseUtils.getDateString(calendar), mealType.mealTypeChar}, "_id ASC");
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    FoodLogEntry entry = getFoodLogFromCursor(cursor, mealType.mealTypeChar);
                    entry.setLogId(entry.getId());
                    entries.add(entry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            close(cursor);
        }
        return entries;
    }

    /**
     * The log of the food in the meal on the day of the calendar that came from the logging
     * source, or null.
     */
    @Nullable
    @WorkerThread
    public static FoodLogEntry getAlreadyLoggedFood(@NonNull FoodItem foodItem, @NonNull MealType mealType,
                                                    @NonNull Calendar calendar, @NonNull FoodLoggingSource source) {
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, null,
                    "isdeleted = 0 AND food_id = ? AND diarydate = ? AND mealtype = ? AND source = ?",
                    new String[]{String.valueOf(foodItem.getFoodId()), BaseUtils.getDateString(calendar),
                            mealType.mealTypeChar, String.valueOf(source.ordinal())}, "_id DESC");
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                FoodLogEntry entry = getFoodLogFromCursor(cursor, mealType.mealTypeChar);
                entry.setLogId(entry.getId());
                return entry;
            }
        } finally {
            close(cursor);
        }
        return null;
    }

    @WorkerThread
    public static boolean isFoodIdLoggedForDateAndMealType(long foodId, @NonNull Calendar calendar,
                                                           @Nullable MealType mealType) {
        return getTrackedFoodIdsOrAll(calendar, mealType).contains(foodId);
    }

    private static List<Long> getTrackedFoodIdsOrAll(Calendar calendar, @Nullable MealType mealType) {
        if (mealType != null) {
            return getTrackedFoodIdsForMealType(calendar, mealType);
        }
        List<Long> foodIds = new ArrayList<>();
        for (MealType type : MealType.values()) {
            foodIds.addAll(getTrackedFoodIdsForMealType(calendar, type));
        }
        return foodIds;
    }

    /**
     * Logs the foods of the meal on one day again, as new unsynced logs of the same meal on
     * another day.
     *
     * @return the number of logs copied
     */
    @WorkerThread
    public static int copyMealFrom(@NonNull Context context, @NonNull Calendar fromDate, @NonNull Calendar toDate,
                                   @NonNull MealType mealType) {
        int copied = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FOOD_LOGS_URI, null,
                    "isdeleted = 0 AND diarydate = ? AND mealtype = ?",
                    new String[]{BaseUtils.getDateString(fromDate), mealType.mealTypeChar}, "_id ASC");
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                String toDateString = BaseUtils.getDateString(toDate);
                do {
                    ContentValues values = getFoodLogValuesFromCursor(cursor);
                    values.put("source", FoodLoggingSource.YESTERDAY_MEAL.ordinal());
                    values.remove("consumed_at");
                    FoodLogEntry entry = new FoodLogEntry();
                    entry.setDiaryDate(toDateString);
                    if (insertFoodLogEntry(values, entry, mealType) > 0) {
                        copied++;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            close(cursor);
        }
        return copied;
    }

    // ---- calories ----

    /**
     * Calories of the logs of the diary date, of one meal (its meal type char) or, for null, of
     * all meals.
     */
    @WorkerThread
    public static double getCaloriesConsumed(@NonNull Calendar diaryDate, @Nullable String mealTypeChar) {
        String selection = "isdeleted = 0 AND diarydate = ?";
        String[] args = {BaseUtils.getDateString(diaryDate)};
        if (!TextUtils.isEmpty(mealTypeChar)) {
            selection += " AND mealtype = ?";
            args = new String[]{args[0], mealTypeChar};
        }
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"SUM(energy)"},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getDouble(0);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            close(cursor);
        }
        return 0;
    }

    @WorkerThread
    public static double getCaloriesConsumed(@NonNull Calendar diaryDate, @Nullable MealType mealType) {
        return getCaloriesConsumed(diaryDate, mealType == null ? null : mealType.mealTypeChar);
    }

    /**
     * Calories of all the logs of the day of the date.
     */
    @WorkerThread
    public static double getCaloriesConsumed(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getCaloriesConsumed(calendar, (String) null);
    }

    // ---- writes ----

    /**
     * The columns of a log row for the entry in the meal: the nutrients of the logged quantity.
     * New and changed rows are written unsynced (synched = 0).
     */
    @NonNull
    private static ContentValues getContentValues(@NonNull FoodLogEntry entry, @NonNull MealType mealType) {
        ContentValues values = new ContentValues();
        FoodItem foodItem = entry.getFoodItem();
        FoodMeasureWeight measureWeight = entry.getFoodMeasureWeight();
        // A food of the search or the food database holds values per 100 g and the total calories
        // of the logged quantity; a food read from a log row holds the row's totals, and its
        // calories equal its total calories. The ratio of the two scales the other nutrients.
        double energy;
        double factor;
        if (foodItem.getTotalCaloriesForQuantity() >= 0) {
            energy = foodItem.getTotalCaloriesForQuantity();
            factor = foodItem.getFoodCalories() > 0
                    ? energy / foodItem.getFoodCalories()
                    : entry.getTotalQuantity() / 100d;
        } else {
            factor = measureWeight == null
                    ? entry.getTotalQuantity() / 100d
                    : entry.getQuantity() * measureWeight.getMeasureWeight() / 100d;
            energy = Math.max(foodItem.getFoodCalories(), 0) * factor;
        }
        values.put("name", foodItem.getFoodName());
        values.put("energy", energy);
        values.put("protein", foodItem.getProteins() * factor);
        values.put("fats", foodItem.getFats() * factor);
        values.put("carbs", foodItem.getCarbs() * factor);
        values.put("fibre", foodItem.getFibre() * factor);
        values.put("sugar", foodItem.getSugar() * factor);
        values.put("cholestrol", foodItem.getCholesterol() * factor);
        values.put("saturated_fats", foodItem.getSaturatedFats() * factor);
        values.put("sodium", foodItem.getSodium() * factor);
        values.put("calcium", foodItem.getCalcium() * factor);
        values.put("iron", foodItem.getIron() * factor);
        values.put("quantitytotal", entry.getTotalQuantity());
        values.put("quantity", entry.getQuantity());
        if (measureWeight != null) {
            values.put("measuretoweightid", measureWeight.getRowId());
            values.put("measure_name", measureWeight.getMeasureName() == null ? "" : measureWeight.getMeasureName());
        } else {
            values.put("measuretoweightid", 0);
        }
        values.put("mealtype", mealType.mealTypeChar);
        values.put("food_id", foodItem.getFoodId());
        if (entry.getDiaryDate() != null) {
            values.put("diarydate", entry.getDiaryDate());
        }
        values.put("source", entry.getLoggingSource().ordinal());
        values.put("consumed_at", entry.getConsumedAt());
        values.put("isdeleted", 0);
        values.put("synched", 0);
        return values;
    }

    /**
     * Writes the entry to the food logs: a new row when isAdding, else the entry's row
     * (its log id, or its id when it has none) is updated.
     *
     * @return the id of the written row, or -1 when nothing was written
     */
    @WorkerThread
    public static long insertOrUpdateFoodEntry(@NonNull FoodLogEntry entry, @NonNull MealType mealType, boolean isAdding) {
        ContentValues values = getContentValues(entry, mealType);
        Context context = getContext();
        if (isAdding) {
            Uri inserted = context.getContentResolver().insert(FOOD_LOGS_URI, values);
            long rowId = inserted == null ? -1 : parseId(inserted.getLastPathSegment());
            if (rowId > 0) {
                entry.setId(rowId);
                entry.setLogId(rowId);
            }
            return rowId;
        }
        long rowId = entry.getLogId() > 0 ? entry.getLogId() : entry.getId();
        int rows = context.getContentResolver().update(FOOD_LOGS_URI, values, "_id = ?",
                new String[]{String.valueOf(rowId)});
        return rows > 0 ? rowId : -1;
    }

    /**
     * As insertOrUpdateFoodEntry; the row stays unsynced (synched = 0) until the food log sync
     * sends it, which logToServer callers start.
     */
    @WorkerThread
    public static long insertOrUpdateFoodEntry(@NonNull FoodLogEntry entry, @NonNull MealType mealType,
                                               boolean isAdding, boolean logToServer) {
        return insertOrUpdateFoodEntry(entry, mealType, isAdding);
    }

    /**
     * The columns of the cursor's row.
     */
    @NonNull
    public static ContentValues getFoodLogValuesFromCursor(@NonNull Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    /**
     * Moves the entry's row (its log id) to the entry's meal and diary date, keeping the row's
     * other values; the change waits for the sync.
     */
    @WorkerThread
    public static int updateFoodLogEntry(@NonNull ContentValues values, @NonNull FoodLogEntry entry, @NonNull MealType mealType) {
        values.remove("_id");
        values.put("mealtype", mealType.mealTypeChar);
        if (entry.getDiaryDate() != null) {
            values.put("diarydate", entry.getDiaryDate());
        }
        values.put("synched", 0);
        return getContext().getContentResolver().update(FOOD_LOGS_URI, values, "_id = ?",
                new String[]{String.valueOf(entry.getLogId())});
    }

    /**
     * Adds a copy of a row's values as a new, unsynced log in the entry's meal and diary date.
     *
     * @return the id of the new row, or -1
     */
    @WorkerThread
    public static long insertFoodLogEntry(@NonNull ContentValues values, @NonNull FoodLogEntry entry, @NonNull MealType mealType) {
        values.remove("_id");
        values.remove("server_id");
        values.remove("install_id");
        values.remove("logtime");
        values.remove("timestamp");
        values.put("mealtype", mealType.mealTypeChar);
        if (entry.getDiaryDate() != null) {
            values.put("diarydate", entry.getDiaryDate());
        }
        values.put("isdeleted", 0);
        values.put("synched", 0);
        Uri inserted = getContext().getContentResolver().insert(FOOD_LOGS_URI, values);
        return inserted == null ? -1 : parseId(inserted.getLastPathSegment());
    }

    /**
     * Marks the entry's row deleted (LogProvider keeps food logs and flags them); the deletion
     * waits for the sync.
     */
    @WorkerThread
    public static void deleteFoodEntry(@NonNull FoodLogEntry entry, @Nullable Calendar diaryDate,
                                       @Nullable MealType mealType, boolean online) {
        long rowId = entry.getLogId() > 0 ? entry.getLogId() : entry.getId();
        getContext().getContentResolver().delete(FOOD_LOGS_URI, "_id = ?", new String[]{String.valueOf(rowId)});
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Marks the logs of the food in the meal (its meal type char) on the diary date deleted.
     *
     * @return true if there was such a log
     */
    @WorkerThread
    public static boolean markFoodLogAsDeleted(@NonNull Context context, long foodId, String dateString, String mealTypeChar) {
        String selection = "isdeleted = 0 AND food_id = ? AND diarydate = ? AND mealtype = ?";
        String[] args = {String.valueOf(foodId), dateString, mealTypeChar};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FOOD_LOGS_URI, new String[]{"_id"}, selection, args, null);
            if (!DatabaseUtils2.hasRows(cursor)) {
                return false;
            }
        } finally {
            close(cursor);
        }
        context.getContentResolver().delete(FOOD_LOGS_URI, selection, args);
        return true;
    }

    // ---- cursor rows ----

    /**
     * The log at the cursor's row; the meal type is read from the row.
     */
    @NonNull
    public static FoodLogEntry getFoodLogFromCursor(@NonNull Cursor cursor) {
        return getFoodLogFromCursor(cursor, getString(cursor, "mealtype", null));
    }

    /**
     * The log at the cursor's row, in the given meal (its meal type char). The FoodItem holds the
     * row's nutrients, which are those of the logged quantity.
     */
    @NonNull
    public static FoodLogEntry getFoodLogFromCursor(@NonNull Cursor cursor, @Nullable String mealTypeChar) {
        FoodLogEntry entry = new FoodLogEntry();
        long foodId = getLong(cursor, "food_id", 0);

        FoodItem foodItem = new FoodItem();
        foodItem.setFoodId(foodId);
        foodItem.setFoodName(getString(cursor, "name", ""));
        double energy = getDouble(cursor, "energy");
        foodItem.setFoodCalories(energy);
        foodItem.setTotalCaloriesForQuantity(energy);
        foodItem.setProteins(getDouble(cursor, "protein"));
        foodItem.setFats(getDouble(cursor, "fats"));
        foodItem.setCarbs(getDouble(cursor, "carbs"));
        foodItem.setFibre(getDouble(cursor, "fibre"));
        foodItem.setSugar(getDouble(cursor, "sugar"));
        foodItem.setCholesterol(getDouble(cursor, "cholestrol"));
        foodItem.setSaturatedFats(getDouble(cursor, "saturated_fats"));
        foodItem.setSodium(getDouble(cursor, "sodium"));
        foodItem.setCalcium(getDouble(cursor, "calcium"));
        foodItem.setIron(getDouble(cursor, "iron"));
        entry.setFoodItem(foodItem);

        FoodMeasureWeight measureWeight = new FoodMeasureWeight();
        measureWeight.setRowId(getLong(cursor, "measuretoweightid", 0));
        measureWeight.setFoodId(foodId);
        measureWeight.setMeasureName(getString(cursor, "measure_name", ""));
        entry.setFoodMeasureWeight(measureWeight);

        entry.setId(getLong(cursor, "_id", 0));
        entry.setServerId(getLong(cursor, "server_id", 0));
        entry.setQuantity(getDouble(cursor, "quantity"));
        entry.setTotalQuantity((int) getLong(cursor, "quantitytotal", 0));
        entry.setDiaryDate(getString(cursor, "diarydate", null));
        entry.setMealType(MealType.getMealTypeFromChar(mealTypeChar).ordinal());
        entry.setConsumedAt(getLong(cursor, "consumed_at", -1));
        FoodLoggingSource source = FoodLoggingSource.fromIntOrNull((int) getLong(cursor, "source",
                FoodLoggingSource.SEARCH.ordinal()));
        if (source != null) {
            entry.setLoggingSource(source);
        }
        return entry;
    }

    /**
     * "2 cup Rice" for the log at the cursor's row.
     */
    @NonNull
    public static String getQuantityAndFoodNameDisplayStringFromCursor(@NonNull Cursor cursor) {
        double quantity = getDouble(cursor, "quantity");
        String measureName = getString(cursor, "measure_name", "");
        String name = getString(cursor, "name", "");
        String quantityString = quantity == Math.floor(quantity)
                ? String.valueOf((long) quantity)
                : String.format(Locale.ENGLISH, "%.1f", quantity);
        StringBuilder display = new StringBuilder(quantityString);
        if (!TextUtils.isEmpty(measureName)) {
            display.append(' ').append(measureName);
        }
        return display.append(' ').append(name).toString();
    }

    // ---- instance members (FoodLogUtils2) ----

    /**
     * The day's calorie budget, as the dashboard's food card shows it (the budget stored for the
     * day, else the profile's).
     */
    @WorkerThread
    public double getBudgetForDate(@NonNull Calendar calendar) {
        return ObvivioUtils.getCalorieBudgetFor(com.obvivio.basic.database.UserDatabase.getDatabase(),
                com.obvivio.basic.ObvivioApp.getInstance().getProfile(), calendar.getTime());
    }

    @NonNull
    public String getFoodMeasureName(long measureId) {
        return getMeasureName(measureId);
    }

    /**
     * While the food tracker onboarding waits for its success screen, the first food logged on
     * the date opens it, with the onboarding's intro data.
     */
    public void checkAndSetOnboardingSuccess(@NonNull Context context, @NonNull Calendar date,
                                             @Nullable com.obvivio.food_track.model.FoodCardIntroUiData foodCardIntroUi) {
        if (foodCardIntroUi == null
                || !com.obvivio.basic.persistence.OnboardingPreferences2.Companion.getInstance().isShowSuccessObTrackerScreen()) {
            return;
        }
        if (getFoodLogCountForDate(BaseUtils.getDateString(date)) > 0) {
            com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodSuccessActivity.Companion
                    .start(context, foodCardIntroUi);
        }
    }

    /**
     * When nothing is logged locally on the date, fetches the server's food logs of the week up to
     * that date (the look-back by date) once and writes them into the local food log.
     */
    public void checkAndGetWeeklyFoodLogs(@NonNull Calendar date) {
        final String dateString = BaseUtils.getDateString(date);
        final android.content.SharedPreferences prefs =
                getContext().getSharedPreferences("food_log_look_back", Context.MODE_PRIVATE);
        final String key = "weekly_food_logs_" + dateString;
        if (prefs.getBoolean(key, false)) {
            return;
        }
        io.reactivex.Completable.fromAction(() -> {
            if (getFoodLogCountForDate(dateString) > 0) {
                return;
            }
            com.obvivio.basic.models.FoodLogLookBackResponse response =
                    com.obvivio.basic.rest.FoodApi.getApiService().getFoodLogLookBackByDate(dateString).blockingGet();
            org.json.JSONArray logs = new org.json.JSONArray(String.valueOf(response.getFoodLogs()));
            com.obvivio.basic.services.FoodLogSync.parseFoodLogs(getContext(), logs,
                    System.currentTimeMillis(), java.util.Collections.emptyMap());
            prefs.edit().putBoolean(key, true).apply();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> { }, CrashReporter::logException);
    }

    /**
     * A food reminder opens the dashboard with track_source "food": the listener gets the launch
     * source (the search tab) and today, for the meal picker of the tracking diary.
     *
     * @return true when the extras asked for food tracking
     */
    public boolean checkForFoodSearch(@NonNull Context context, @Nullable android.os.Bundle arguments,
                                      @NonNull app.async.ResultCallback<kotlin.Pair<String, Calendar>> trackingCalendarListener) {
        if (arguments == null || !"food".equalsIgnoreCase(arguments.getString("track_source"))) {
            return false;
        }
        trackingCalendarListener.onResult(new kotlin.Pair<>(arguments.getString("source", "reminder"),
                com.obvivio.base.utils.DateUtils2.getCalendar()));
        return true;
    }

    /**
     * Opens the food search for the meal on the diary date (today when none is given).
     */
    public void onMealTypeSelectClick(@NonNull Context context, @Nullable MealType mealType, boolean isOnboarding,
                                      @Nullable Calendar diaryDate) {
        com.obvivio.basic.activities.NutritionSearchActivity.start(context, diaryDate, mealType, false,
                isOnboarding ? "onboarding" : "meal_type", isOnboarding, null, true);
    }

    /**
     * Fetches the food's details and measures from the server and stores them (blocking; the
     * food detail batchers call it on their worker thread).
     */
    @WorkerThread
    public void fetchFoodDetails(long foodId, @Nullable Long foodNameId, @NonNull String foodName) {
        com.obvivio.basic.foodsearch.FoodSearchUtils.getFoodDetailsSingle(foodId, foodName, foodNameId).blockingGet();
    }

    public Uri getFoodLogContentUri() {
        return FOOD_LOGS_URI;
    }

    @NonNull
    public MealType getCurrentMealType(@NonNull Calendar calendar) {
        return getMealType(calendar);
    }

    @WorkerThread
    public boolean hasAnyFoodTracked() {
        return isAnyFoodLogged();
    }

    /**
     * Number of the logs of the diary date (yyyy-MM-dd) that are not deleted.
     */
    @WorkerThread
    public int getFoodLogCountForDate(@NonNull String dateString) {
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"_id"},
                    "isdeleted = 0 AND diarydate = ?", new String[]{dateString}, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            CrashReporter.logException(e);
            return 0;
        } finally {
            close(cursor);
        }
    }

    /**
     * True if any log that is not deleted came from one of the logging sources.
     */
    @WorkerThread
    public boolean didUserTrackedAnyFoodForLogSource(@NonNull FoodLoggingSource... loggingSource) {
        if (loggingSource.length == 0) {
            return false;
        }
        StringBuilder selection = new StringBuilder("isdeleted = 0 AND source IN (");
        String[] args = new String[loggingSource.length];
        for (int i = 0; i < loggingSource.length; i++) {
            selection.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(loggingSource[i].ordinal());
        }
        selection.append(')');
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"_id"},
                    selection.toString(), args, null);
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        } finally {
            close(cursor);
        }
    }

    /**
     * True if the food is logged on the day of the calendar, in the meal (its meal type char) or,
     * for null, in any meal.
     */
    @WorkerThread
    public boolean isFoodIdLoggedFor(long foodId, @Nullable String mealTypeChar, @NonNull Calendar calendar) {
        String selection = "isdeleted = 0 AND food_id = ? AND diarydate = ?";
        String[] args = {String.valueOf(foodId), BaseUtils.getDateString(calendar)};
        if (mealTypeChar != null) {
            selection += " AND mealtype = ?";
            args = new String[]{args[0], args[1], mealTypeChar};
        }
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"_id"},
                    selection, args, null);
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        } finally {
            close(cursor);
        }
    }

    /**
     * The meal type char of the last log that is not deleted, or "" when nothing is logged.
     */
    @NonNull
    @WorkerThread
    public String getLastMealTypeTracked() {
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(FOOD_LOGS_URI, new String[]{"mealtype"},
                    "isdeleted = 0", null, "_id DESC");
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            close(cursor);
        }
        return "";
    }

    /**
     * Marks the logs of a suggested food in the meal on the day of the calendar deleted.
     *
     * @return true if a log was marked
     */
    @WorkerThread
    public boolean deleteFoodInfoForMealSuggestions(long foodId, @NonNull Calendar calendar,
                                                    @NonNull String mealTypeChar, boolean trackOnline) throws Exception {
        return markFoodLogAsDeleted(getContext(), foodId, BaseUtils.getDateString(calendar), mealTypeChar);
    }

    /**
     * For each meal of the day's meal preferences: its name, the calories eaten in it on the date
     * and its calorie budget.
     */
    @NonNull
    public Single<List<MealTypeDisplayItem>> getCaloriesConsumedWithBudget(@NonNull Calendar date,
                                                                          @NonNull List<MealPreferenceEntity> mealTypes) {
        return Single.fromCallable(() -> {
            List<MealTypeDisplayItem> items = new ArrayList<>(mealTypes.size());
            for (MealPreferenceEntity mealPreference : mealTypes) {
                int eaten = (int) Math.round(getCaloriesConsumed(date, mealPreference.getMealType()));
                items.add(new MealTypeDisplayItem(mealPreference.getMealDisplayName(), eaten,
                        mealPreference.getCalories(), mealPreference.getMealType()));
            }
            return items;
        });
    }

    private static String getString(Cursor cursor, String column, String fallback) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return fallback;
        }
        return cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column, long fallback) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return fallback;
        }
        return cursor.getLong(index);
    }

    private static double getDouble(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return 0;
        }
        return cursor.getDouble(index);
    }

    private static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Logs each suggested food on the date (storage format) under the meal type of its pair key,
     * through the food log table, and posts a FoodLogAddEvent per written entry. A food that is not
     * in the food database is skipped. The freemium and lock-state flags go with the tracking event,
     * as the other food tracking events carry them.
     */
    @WorkerThread
    public static void saveFoodToLogs(@NonNull FoodLoggingSource loggingSource, String source,
                                      @NonNull Set<app.jalnoto.HealthySuggestionPair> suggestions, String dateString,
                                      boolean isFreemiumUser, boolean isLockState) {
        for (app.jalnoto.HealthySuggestionPair pair : suggestions) {
            com.obvivio.basic.rest.models.HealthySuggestion suggestion = pair.getSuggestion();
            FoodItem foodItem = com.obvivio.basic.database.FoodNameDatabaseHelper.findFoodItemByFoodId(suggestion.getFoodId());
            if (foodItem == null) {
                continue;
            }
            MealType mealType = MealType.getMealTypeFromChar(pair.getKey());
            FoodLogEntry entry = new FoodLogEntry();
            entry.setFoodItem(foodItem);
            entry.setFoodMeasureWeight(app.budget2.FoodMeasureDbHelper.getFoodMeasureWeight(
                    suggestion.getFoodId(), suggestion.getMeasureId(), suggestion.getMeasureName()));
            float quantity = suggestion.getQuantity() == null ? 0f : suggestion.getQuantity().getLow();
            entry.setQuantity(quantity > 0 ? quantity : 1d);
            entry.setMealType(mealType.ordinal());
            entry.setDiaryDate(dateString);
            entry.setLoggingSource(loggingSource);
            if (insertOrUpdateFoodEntry(entry, mealType, true) > 0) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new app.ui.events.FoodLogAddEvent(entry));
                com.obvivio.base.utils.CleverTapUtils2.sendEventWithExtraWithFreemium("food_track_actions", "source",
                        source, isFreemiumUser, isLockState);
            }
        }
    }

    // ---- members that built callers use ----

    /**
     * The stored IFL list of the meal type as entries to log on the calendar's day; empty when
     * IFL is turned off, nothing is stored or the stored list can't be read.
     */
    @NonNull
    public static ArrayList<FoodLogEntry> getIFLFoodList(@NonNull app.featureflags2.FeatureFlagPreferences featureFlagPreferences,
                                                         @NonNull Calendar calendar, @NonNull MealType mealType) {
        if (!featureFlagPreferences.getIfl()) {
            return new ArrayList<>(0);
        }
        try {
            return processIflArray(new FoodIFL().getIfl(mealType), calendar, mealType);
        } catch (org.json.JSONException e) {
            CrashReporter.logException(e);
            return new ArrayList<>(0);
        }
    }

    /**
     * The quantity picker's arguments for logging the food: the food from the food database (null
     * when it isn't there), the meal type, the logging source and the log time.
     */
    @NonNull
    @WorkerThread
    public static android.os.Bundle getInsertBundleFromFoodId(long foodId, @NonNull Calendar calendar, int mealTypeIndex,
                                                              int loggingSource, @Nullable String foodName) {
        android.os.Bundle bundle = new android.os.Bundle();
        FoodItem foodItem = com.obvivio.basic.database.FoodNameDatabaseHelper.findFoodItemByFoodId(foodId);
        if (foodItem != null && !TextUtils.isEmpty(foodName)) {
            foodItem.setFoodName(foodName);
        }
        bundle.putBoolean("mode_edit", false);
        bundle.putParcelable("food_item", foodItem);
        bundle.putInt("mealtype", mealTypeIndex);
        bundle.putInt("log_source", loggingSource);
        bundle.putLong("log_time", calendar.getTimeInMillis());
        return bundle;
    }

    /**
     * The quantity picker opened on a logged food, to change its measure or quantity; null when
     * the entry has no food.
     */
    @Nullable
    public static android.content.Intent editFoodEntryIntentForResult(@NonNull Context context, @Nullable FoodLogEntry entry,
                                                                      @NonNull Calendar diaryDate, @NonNull MealType mealType,
                                                                      boolean isOnboarding) {
        if (entry == null || entry.getFoodItem() == null) {
            return null;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean("mode_edit", true);
        bundle.putParcelable("food_item", entry.getFoodItem());
        bundle.putInt("mealtype", mealType.ordinal());
        bundle.putLong("log_time", diaryDate.getTimeInMillis());
        bundle.putLong("food_log_id", entry.getId());
        bundle.putLong("server_id", entry.getServerId());
        if (entry.getFoodMeasureWeight() != null) {
            bundle.putString("key_measure", entry.getFoodMeasureWeight().getMeasureName());
        }
        bundle.putString("key_quantity", String.valueOf(entry.getQuantity()));
        if (entry.getLoggingSource() != null) {
            bundle.putInt("log_source", entry.getLoggingSource().ordinal());
        }
        bundle.putBoolean("isOnboarding", isOnboarding);
        return com.obvivio.basic.activities.QuantityPickerActivity.createIntent(context, 10, bundle);
    }

    /** Whether no food was logged on any of the last seven, and of the last fourteen, days. */
    @WorkerThread
    public static kotlin.Pair<Boolean, Boolean> isInactiveForSevenAndFourteenDays() {
        int daysWithoutLogs = AppUtils.findRepetitiveValueOccurrence(getLastNDaysActivity(14), 0);
        return AppUtils.isInactiveForSevenAndFourteenDays(daysWithoutLogs);
    }

    /** Whether the calories consumed on the day stay within that day's calorie budget. */
    @WorkerThread
    public static boolean isWithinBudget(@NonNull Profile profile, @NonNull Calendar diaryDate, double caloriesConsumed) {
        double budget = ObvivioUtils.getCalorieBudgetFor(com.obvivio.basic.database.UserDatabase.getDatabase(), profile,
                diaryDate.getTime());
        return caloriesConsumed <= budget;
    }

    /** Whether the calories consumed for the meal type on the day stay within that meal's budget; the whole day's when no meal type is given ("ALL"). */
    @WorkerThread
    public static boolean isWithinBudgetForMealType(@NonNull Profile profile, @NonNull Calendar diaryDate,
                                                    @NonNull com.obvivio.mealtype.MealTypeHelper mealTypeHelper,
                                                    @Nullable MealType mealType, double caloriesConsumed) {
        if (mealType == null) {
            return isWithinBudget(profile, diaryDate, caloriesConsumed);
        }
        double budget = ObvivioUtils.getCalorieBudgetRoundedFor(com.obvivio.basic.database.UserDatabase.getDatabase(), profile,
                mealTypeHelper, diaryDate.getTime(), mealType);
        return caloriesConsumed <= budget;
    }

    /** Remembers the meal type of the food just logged as the last meal tracked. */
    public static void processAndSaveLastFoodEntryOfLastMealTracked(@NonNull FoodLogEntry entry) {
        MealType mealType = MealType.getMealTypeFromInt(entry.getMealType());
        com.obvivio.basic.persistence.HmePref.Companion.getInstance().saveFoodsTrackedForMealType(mealType.mealTypeChar);
    }

    /**
     * The nutrient sums of the day's logs (of one meal type when one is given) with the macro
     * calculator over them; both stay null when nothing is logged. The food log id doesn't narrow
     * the sums: they cover every log of the day or meal.
     */
    @NonNull
    @WorkerThread
    public static com.obvivio.basic.models.PFCFStatusHolder getNutritionChartPFCFStatusHolder(@NonNull Context context,
                                                                                             @NonNull Calendar diaryDate, long foodLogId,
                                                                                             @Nullable MealType mealType) {
        com.obvivio.basic.models.PFCFStatusHolder holder = new com.obvivio.basic.models.PFCFStatusHolder();
        com.obvivio.basic.helpers.NutrientSumRepository repository = new com.obvivio.basic.helpers.NutrientSumRepository(context);
        com.obvivio.basic.models.NutrientSum nutrientSum = repository.findByDateAndMealType(
                ObvivioUtils.getStorageDateStringFromDate(diaryDate), mealType);
        holder.nutrientSum = nutrientSum;
        if (nutrientSum != null) {
            holder.percentageCalculator = new com.obvivio.basic.helpers.MacroCalculator(nutrientSum, diaryDate, mealType);
        }
        return holder;
    }

    /**
     * The day's macro percentages (protein, fats, carbs and fibre), rounded to whole numbers; empty
     * when nothing is logged on the day.
     */
    @NonNull
    public static Single<java.util.Map<UtilityConstants.MacroNutrient, Integer>> getNutritionPercentage(@NonNull Context context,
                                                                                                      @NonNull Calendar diaryDate) {
        return Single.fromCallable(() -> {
            java.util.Map<UtilityConstants.MacroNutrient, Integer> percentages = new java.util.HashMap<>();
            com.obvivio.basic.models.NutrientSum nutrientSum =
                    new com.obvivio.basic.helpers.NutrientSumRepository(context).findByCalendar(diaryDate);
            if (nutrientSum == null) {
                return percentages;
            }
            com.obvivio.basic.models.PFCFPercentages pfcf =
                    new com.obvivio.basic.helpers.MacroCalculator(nutrientSum, diaryDate).getPercentagesAsync().blockingGet();
            for (UtilityConstants.MacroNutrient nutrient : UtilityConstants.MacroNutrient.values()) {
                percentages.put(nutrient, (int) Math.round(pfcf.getPercentage(nutrient)));
            }
            return percentages;
        });
    }

    /**
     * Once per install, fetches the food logs of the server's look-back window (those tracked
     * before this install) in the background and writes them into the local food log. The flag is
     * kept only after they were written, so a failed fetch is tried again at the next sync.
     */
    public void checkAndGetOldFoodLogs() {
        final android.content.SharedPreferences prefs =
                getContext().getSharedPreferences("food_log_look_back", Context.MODE_PRIVATE);
        if (prefs.getBoolean("old_food_logs_fetched", false)) {
            return;
        }
        com.obvivio.basic.rest.FoodApi.getOldFoodLogs()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new app.base.rx.ErrorAwareObserver<com.obvivio.basic.models.FoodLogLookBackResponse>() {
                    @Override
                    public void onSuccess(@NonNull com.obvivio.basic.models.FoodLogLookBackResponse response) {
                        super.onSuccess(response);
                        try {
                            org.json.JSONArray logs = new org.json.JSONArray(String.valueOf(response.getFoodLogs()));
                            com.obvivio.basic.services.FoodLogSync.parseFoodLogs(getContext(), logs,
                                    System.currentTimeMillis(), java.util.Collections.emptyMap());
                            prefs.edit().putBoolean("old_food_logs_fetched", true).apply();
                        } catch (Exception e) {
                            CrashReporter.logException(e);
                        }
                    }
                });
    }
}
