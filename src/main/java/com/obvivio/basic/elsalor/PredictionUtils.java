/*
 * Suggests foods to add to a meal from two sources. getPredictedFoodEntries works locally: it
 * merges tracked and selected food ids, uses getRecentFoodDates to find recent dates on which all
 * of those foods were logged in the meal, then getFoodLogEntries ranks the other foods logged on
 * those dates. fetchNextFoodEntries instead asks the remote next-foods API on the calling thread.
 * Both produce FoodLogEntry objects dated to the diary date and marked as MEAL_PREDICTION.
 */
package com.obvivio.basic.elsalor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import app.budget2.FoodLogDatabaseManager;
import app.budget2.FoodMeasureDbHelper;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.dbresources.HMeDBUtils;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.models.NextFoodApiPostBody;
import com.obvivio.basic.models.NextFoodApiResponse;
import com.obvivio.basic.rest.FoodApi;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.food_track.model.FoodMeasureWeight;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class PredictionUtils {

  /**
   * Finds dates from startDate onward on which every id in foodIds was logged in this meal. The
   * inner query groups by date and food, so repeats count once; the outer query counts distinct
   * foods per date. For example, ids [10,20] keep a date with 10 twice and 20 once (count 2) but
   * drop a date with only 10 (count 1). Callers pass a non-empty, duplicate-free list.
   */
  public static List<String> getRecentFoodDates(
      Context context,
      List<Long> foodIds,
      MealTypeInterface.MealType mType,
      String startDate
  ) throws SQLiteException {
    List<String> dates = new ArrayList<>();
    String query = "SELECT dt FROM (SELECT dt, count(*) as cnt_uniq_foods"
        + " FROM ( SELECT diarydate as dt, food_id, COUNT(*)"
        + " FROM foodlog WHERE food_id in ("
        + TextUtils.join(",", foodIds)
        + ") AND mealtype = '" + mType.mealTypeChar
        + "' AND diarydate >= '" + startDate
        + "' AND isdeleted = 0 GROUP BY diarydate, food_id) sub GROUP BY dt) sub1"
        + " WHERE sub1.cnt_uniq_foods >= " + foodIds.size() + ";";

    Cursor c = null;
    try {
      // Every exception is logged and caught, so the method returns whatever dates were read
      // before the failure, possibly none.
      c = FoodLogDatabaseManager.getInstance(context).getReadableDatabase().rawQuery(query, null);

      if (BaseDBUtils.hasRows(c) && c.moveToFirst()) {
        do {
          String date = c.getString(c.getColumnIndex("dt"));
          dates.add(date);
        } while (c.moveToNext());
      }
    } catch (Exception e) {
      CrashReporter.logException(e);
    } finally {
      HMeDBUtils.closeCursor(c);
    }
    return dates;
  }

  /**
   * Returns one entry per food logged in this meal on the given dates, most frequently logged
   * first. Foods in trackedFoodIds are skipped, as are foods without a measure weight. Because of
   * GROUP BY food_id, name, quantity, measure and energy come from one row of each group.
   */
  public static List<FoodLogEntry> getFoodLogEntries(
      final Context context,
      Calendar diaryDate,
      final List<String> recentFoodDates,
      MealTypeInterface.MealType mType,
      List<Long> trackedFoodIds
  ) {

    List<FoodLogEntry> foodItem = new ArrayList<>();
    // Quotes each date for the IN clause; for example, [a,b] becomes 'a','b'.
    String date = "'" + TextUtils.join("','", recentFoodDates) + "'";

    String query = "SELECT food_id, name, quantity, measuretoweightid, energy"
        + " FROM foodlog"
        + " WHERE diarydate in (" + date + ") AND MealType = '" + mType.mealTypeChar + "'"
        + " AND isdeleted = 0"
        + " GROUP BY food_id"
        + " ORDER BY COUNT(*) DESC";

    // Entries are dated to the target diary date, not to the past dates they were found on.
    String diaryDateStr = DateUtils2.getDateString(diaryDate);

    Cursor cursor = null;
    try {
      cursor = FoodLogDatabaseManager.getInstance(context).getReadableDatabase().rawQuery(query, null);

      if (BaseDBUtils.hasRows(cursor) && cursor.moveToFirst()) {

        do {
          long foodId = cursor.getLong(cursor.getColumnIndex("food_id"));

          // In a do-while loop, continue jumps to the moveToNext condition, so the cursor still
          // advances.
          if (trackedFoodIds.contains(foodId)) {
            continue;
          }

          String foodName = cursor.getString(cursor.getColumnIndex("name"));

          FoodItem item = new FoodItem();
          item.setFoodId(foodId);
          item.setFoodName(foodName);
          item.setTotalCaloriesForQuantity(cursor.getDouble(cursor.getColumnIndex("energy")));

          long measureToWeight = cursor.getLong(cursor.getColumnIndex("measuretoweightid"));

          FoodMeasureWeight foodMeasureWeight = FoodMeasureDbHelper.getFoodMeasureWeight(foodId, measureToWeight, null);

          if (foodMeasureWeight != null) {
            double quantity = cursor.getDouble(cursor.getColumnIndex("quantity"));

            FoodLogEntry entry = new FoodLogEntry();
            entry.setFoodItem(item);
            entry.setDiaryDate(diaryDateStr);
            entry.setMealType(mType.ordinal());
            entry.setFoodMeasureWeight(foodMeasureWeight);
            entry.setQuantity(quantity);
            entry.setLoggingSource(FoodLoggingSource.MEAL_PREDICTION);

            // Add to main list
            foodItem.add(entry);
          }
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      CrashReporter.logException(e);
    } finally {
      HMeDBUtils.closeCursor(cursor);
    }
    return foodItem;
  }

  /**
   * minCount caps the result size: with minCount 5 and 8 candidates, the first 5 (most frequent)
   * are returned. The returned list is a subList view.
   */
  @NonNull
  public static List<FoodLogEntry> getPredictedFoodEntries(
      Context context,
      MealTypeInterface.MealType mealType,
      Calendar diaryDate,
      List<Long> selectedFoodIds,
      int minCount
  ) {
    Set<Long> foodIds = new LinkedHashSet<>();

    // First check for foods already tracked.
    List<Long> trackedFoodIds = FoodLogUtils.getFoodIdsTracked(diaryDate, mealType);
    // The LinkedHashSet removes duplicates between tracked and selected ids, which the count
    // threshold in getRecentFoodDates depends on.
    foodIds.addAll(trackedFoodIds);

    foodIds.addAll(selectedFoodIds);

    List<Long> foodIdList = new ArrayList<>(foodIds);

    // Means there are no tracked or selected food
    if (foodIdList.size() == 0) {
      return new ArrayList<>(0);
    }

    // Cloned so the caller's calendar is not moved; the search window starts 15 days before the
    // diary date.
    Calendar myCal = (Calendar) diaryDate.clone();
    myCal.add(Calendar.DATE, -15);

    String date2weeksAgo = BaseUtils.getDateString(myCal);
    List<String> recentFoodDates = getRecentFoodDates(context, foodIdList, mealType, date2weeksAgo);
    if (recentFoodDates.size() > 0) {
      List<FoodLogEntry> items = getFoodLogEntries(context, diaryDate, recentFoodDates, mealType, foodIdList);
      return items.subList(0, Math.min(minCount, items.size()));
    }

    return new ArrayList<>(0);
  }

  /**
   * Blocks on the network call, so it must not run on the main thread. It returns an empty list
   * when offline, when there are no ids, when the call throws or is unsuccessful, and when the
   * body is null.
   */
  @NonNull
  @WorkerThread
  public static List<FoodLogEntry> fetchNextFoodEntries(MealTypeInterface.MealType mType,
                                                        Calendar diaryDate,
                                                        List<Long> selectedFoodIds) {
    final List<FoodLogEntry> entries = new ArrayList<>();
    if (!BaseUtils.isNetworkAvailable()) {
      return entries;
    }

    Set<Long> foodIds = new LinkedHashSet<>();
    List<Long> trackedFoodIds = FoodLogUtils.getFoodIdsTracked(diaryDate, mType);
    foodIds.addAll(trackedFoodIds);
    foodIds.addAll(selectedFoodIds);

    final List<Long> foodIdList = new ArrayList<>(foodIds);

    if (foodIdList.isEmpty()) {
      return entries;
    }

    Response<NextFoodApiResponse> apiResponse;
    try {
      apiResponse =
        FoodApi.getNextFoods(new NextFoodApiPostBody(mType.mealTypeChar, foodIdList)).blockingGet();
    } catch (RuntimeException e) {
      return entries;
    }
    if (!apiResponse.isSuccessful()) {
      return entries;
    }

    NextFoodApiResponse responseBody = apiResponse.body();
    if (responseBody == null) {
      return entries;
    }

    for (NextFoodApiResponse.NextFood nextFood : responseBody.getNextFoods()) {
      // Foods unknown to the local food database are skipped; the name is then replaced by the one
      // the API returned.
      FoodItem item = FoodNameDatabaseHelper.findFoodItemByFoodId(nextFood.getId());

      if (item == null) {
        continue;
      }

      item.setFoodName(nextFood.getName());
      FoodMeasureWeight foodMeasureWeight =
        FoodMeasureDbHelper.getFoodMeasureWeight(nextFood.getId(), nextFood.getMeasureId(), null);

      if (foodMeasureWeight == null) {
        continue;
      }

      // Calories are computed from the API quantity and measure rather than taken from the
      // response.
      item.setFoodCalories(FoodLogUtils.calculateCalories(item, nextFood.getQuantity(), foodMeasureWeight));

      FoodLogEntry entry = new FoodLogEntry();
      entry.setFoodItem(item);
      entry.setDiaryDate(DateUtils2.getDateString(diaryDate));
      entry.setMealType(mType.ordinal());
      entry.setFoodMeasureWeight(foodMeasureWeight);
      entry.setQuantity(nextFood.getQuantity());
      entry.setLoggingSource(FoodLoggingSource.MEAL_PREDICTION);
      entries.add(entry);
    }

    // At most 8 entries, returned as a subList view.
    return entries.subList(0, Math.min(8, entries.size()));
  }
}
