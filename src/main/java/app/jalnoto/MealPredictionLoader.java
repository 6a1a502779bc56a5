/*
 * Asks the food API for predicted next foods for one meal and turns the reply into FoodLogEntry
 * objects. fetchMealPredictions gathers the food ids already tracked for that date and meal, then
 * adds the caller's selected ids. It sends them with the meal's type character and, on a
 * successful reply with a body, passes the predicted foods to toFoodLogEntries. No network, an
 * empty id list, a failed or empty reply, or an IOException all end in an empty list.
 * toFoodLogEntries drops zero-quantity predictions and fills the food, measure and entry fields
 * for the rest.
 */
package app.jalnoto;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.FoodLogEntry;
import com.obvivio.basic.models.NewNextFoodApiResponse;
import com.obvivio.basic.models.NextFoodApiPostBody;
import com.obvivio.basic.rest.FoodApi;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.food_track.log.FoodLoggingSource;
import com.obvivio.food_track.model.FoodMeasureWeight;
import com.obvivio.mealtype.MealTypeInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class MealPredictionLoader {


    /**
     * execute() makes the HTTP call synchronously and blocks, so this must run off the main
     * thread. The empty list it returns on failure comes from Collections.emptyList(), so callers
     * must not add to it.
     */
    @NonNull
    @WorkerThread
    public static List<FoodLogEntry> fetchMealPredictions(@NonNull MealTypeInterface.MealType mealType,
                                                          @NonNull Calendar calendar,
                                                          @NonNull List<Long> selectedFoodList) {
        try {
            if (BaseUtils.isNetworkAvailable()) {
                // The LinkedHashSet drops duplicates and keeps order: tracked ids come first, then
                // selected ids. For example, tracked [5, 9] with selected [9, 12] gives [5, 9,
                // 12].
                Set<Long> foodIdsToConsider = new LinkedHashSet<>();
                // Add items that user has tracked in this meal.
                foodIdsToConsider.addAll(FoodLogUtils.getFoodIdsTracked(calendar, mealType));
                // Add the given food ids.
                foodIdsToConsider.addAll(selectedFoodList);
                List<Long> foodIds = new ArrayList<>(foodIdsToConsider);

                // With no ids there is nothing to base a prediction on, so no request is sent.
                if (!foodIds.isEmpty()){
                    NextFoodApiPostBody body = new NextFoodApiPostBody(mealType.mealTypeChar, foodIds);
                    Response<NewNextFoodApiResponse> response = FoodApi.getNewNextFoods(body).execute();
                    // A non-successful response falls through to the empty list without anything
                    // being logged.
                    if (response.isSuccessful()) {
                        NewNextFoodApiResponse prediction = response.body();
                        if (prediction != null) {
                            return toFoodLogEntries(prediction.getNextFoods(), calendar, mealType);
                        }
                    }
                }
            }
        } catch (IOException e0) {
            // Only IOException is caught here. Runtime exceptions from the utility or API calls
            // above reach the caller.
            CrashReporter.logException(e0);
        }

        return Collections.emptyList();
    }


    /**
     * predictions must not be null. Each element runs in its own try, so a bad entry is reported
     * to CrashReporter and skipped while the rest are still converted. The returned list is a new
     * mutable ArrayList.
     */
    public static ArrayList<FoodLogEntry> toFoodLogEntries(List<NewNextFoodApiResponse.NewNextFood> predictions, Calendar calendar, MealTypeInterface.MealType mealType) {
        ArrayList<FoodLogEntry> foodLogEntryList = new ArrayList<>();
        for (int i = 0; i < predictions.size(); i++) {
            try {
                NewNextFoodApiResponse.NewNextFood nextFood = predictions.get(i);
                double quantity = nextFood.getQuantity();
                // Both sides go through roundTwoDecimals before comparing. A quantity that equals
                // the rounded zero is only logged and produces no entry.
                if (ObvivioUtils.roundTwoDecimals(quantity) == ObvivioUtils.roundTwoDecimals(0.0)) {
                    AppLogger.debug(PremiumAppUtils.DEBUG_TAG, "Food with empty quantity: " + nextFood);
                } else {
                    FoodItem foodItem = new FoodItem();
                    long foodId = nextFood.getFoodId();
                    foodItem.setFoodId(foodId);
                    foodItem.setFoodName(nextFood.getFoodName());
                    // Null nutrient values from the reply become 0.0 instead of failing the entry.
                    foodItem.setFoodCalories((nextFood.getEnergy() != null) ? nextFood.getEnergy().doubleValue() : 0.0);
                    foodItem.setTotalCaloriesForQuantity(
                            nextFood.getCalorieV2() != null ? nextFood.getCalorieV2().doubleValue() : 0.0
                    );
                    foodItem.setProteins(nextFood.getProtein() != null ? nextFood.getProtein().doubleValue() : 0.0);
                    foodItem.setFats(nextFood.getFat() != null ? nextFood.getFat().doubleValue() : 0.0);
                    foodItem.setCarbs(nextFood.getCarbohydrates() != null ? nextFood.getCarbohydrates().doubleValue() : 0.0);
                    foodItem.setFibre(nextFood.getFibre() != null ? nextFood.getFibre() : 0.0);
                    FoodMeasureWeight foodMeasure = new FoodMeasureWeight();
                    foodMeasure.setFoodId(foodId);
                    foodMeasure.setMeasureName(nextFood.getMeasureName());
                    foodMeasure.setMeasureWeight(nextFood.getMeasureWeight());
                    // The prediction's measure id is stored as the measure's row id.
                    foodMeasure.setRowId(nextFood.getMeasureId());
                    FoodLogEntry logEntry = new FoodLogEntry();
                    // The index is the 1-based position in the full prediction list, so skipped
                    // entries leave gaps. If the second prediction has zero quantity, the kept
                    // entries get 1 and 3.
                    logEntry.setIflIndex(i + 1);
                    logEntry.setFoodItem(foodItem);
                    logEntry.setLoggingSource(FoodLoggingSource.MEAL_PREDICTION);
                    logEntry.setFoodMeasureWeight(foodMeasure);
                    // Stored as the enum ordinal, so reordering the MealType constants changes
                    // what this value means.
                    logEntry.setMealType(mealType.ordinal());
                    logEntry.setQuantity(quantity);
                    logEntry.setDiaryDate(ObvivioUtils.getStorageDateFormat().format(calendar.getTime()));
                    // Measure weight times quantity, rounded to the nearest whole number. A weight
                    // of 150 and quantity 1.5 give 225; a weight of 30 and quantity 0.25 give 7.5,
                    // which rounds to 8.
                    logEntry.setTotalQuantity((int) Math.round(foodMeasure.getMeasureWeight() * logEntry.getQuantity()));
                    foodLogEntryList.add(logEntry);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        return foodLogEntryList;
    }
}
