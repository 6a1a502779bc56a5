/*
 * Builds per-meal lists of healthy suggestions from today's diet plans, and on each advancing read
 * moves on to the next of each plan's alternative advice combinations. One lazily created instance
 * holds two maps keyed by meal type and then plan time: the combinations found for that time, and
 * the index of the combination to show, which is seeded from and saved back to DietPlanPreference.
 * resetAdvicesInternal rebuilds both maps from DietPlanUtils.getPlansForTheDay.
 * getHealthySuggestionsInternal can advance the indices first, then converts the chosen
 * combinations to HealthySuggestion objects and sorts them by time. Both methods run under the
 * same lock.
 */
package com.obvivio.basic.utils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.models.DietPlan;
import com.obvivio.basic.models.DietPlanAdvice;
import com.obvivio.basic.models.Quantity;
import com.obvivio.basic.persistence.DietPlanPreference;
import com.obvivio.basic.rest.models.HealthySuggestion;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DietPlanToHsConverter {
    /**
     * Shared instance, created on first use by getConverter and dropped by setConverterToNull, so
     * the next call rebuilds it from preferences.
     */
    private static DietPlanToHsConverter converter;
    private final Object lock = new Object();
    /**
     * Meal type, then plan time in minutes, then the list of combinations for that time; each
     * inner list is one combination whose advices are shown together.
     */
    private HashMap<MealTypeInterface.MealType, ArrayMap<Integer, List<List<DietPlanAdvice>>>> adviceMap = new HashMap<>(5);
    /**
     * Same keys as adviceMap, holding which combination is current for each time; after a reset it
     * is the map read from DietPlanPreference, trimmed to the times present today.
     */
    private HashMap<MealTypeInterface.MealType, ArrayMap<Integer, Double>> currentAdviceIndex;
    private Comparator<HealthySuggestion> sortByTime = (o1, o2) -> o1.getTimeInMinute() - o2.getTimeInMinute();

    /**
     * The first rebuild runs here, so the instance already holds today's data when getConverter
     * returns it.
     */
    private DietPlanToHsConverter() {
        resetAdvicesInternal();
    }

    /**
     * Deduplicates the plan's combinations, makes sure an index exists for the plan's time without
     * overwriting a persisted one, then files the combinations under that time. A plan with no
     * advice list adds neither advices nor an index entry.
     */
    private void addToDietPlanAdviceData(DietPlan newPlan, MealTypeInterface.MealType mealType, ArrayMap<Integer, List<List<DietPlanAdvice>>> dietPlansMap, HashMap<MealTypeInterface.MealType, ArrayMap<Integer, Double>> dietPlanIndexMap) {
        List<List<DietPlanAdvice>> combinationList = newPlan.getAdvicesList();

        if (combinationList == null)
            return;

        // Drops repeated advices inside a combination and repeated combinations, keeping
        // first-seen order.
        combinationList = DietPlanUtils.getConvertedAdviceList(combinationList);

        // No indices are stored for this meal type yet; checkAndAddToDietPlanIndex puts the new
        // map into dietPlanIndexMap.
        ArrayMap<Integer, Double> arrayMap = dietPlanIndexMap.get(mealType);
        if (arrayMap == null)
            arrayMap = new ArrayMap<>(1);

        checkAndAddToDietPlanIndex(newPlan.getTimeInMin(), mealType, arrayMap, dietPlanIndexMap);

        setTimeToList(newPlan.getTimeInMin(), dietPlansMap, combinationList);
    }

    //These method is for storing the index as per time of the day
    //So that once we have updated plan(present in shared preference), we dont loose the index.
    private void checkAndAddToDietPlanIndex(int timeInMin, MealTypeInterface.MealType mealType, ArrayMap<Integer, Double> arrayMap, HashMap<MealTypeInterface.MealType, ArrayMap<Integer, Double>> dietPlanIndexMap) {
        // The -1 default marks a time with no stored index and becomes 0, while a stored value is
        // kept. Example: stored {480: 2.0} keeps a plan at 480 on combination 2, and a plan at 510
        // starts at 0.
        int index = getOrDefault(arrayMap, timeInMin, -1.0).intValue();

        if (index == -1) {
            index = 0;
        }

        arrayMap.put(timeInMin, (double) index);
        // Needed because the map may have just been created by the caller and is not yet in
        // dietPlanIndexMap.
        dietPlanIndexMap.put(mealType, arrayMap);
    }

    /**
     * A stored calorie of exactly 0.0 is recomputed from the advice; if that throws
     * NullPointerException the value stays 0. Ids are narrowed to int, and the quantity is copied
     * into a new Quantity only when present.
     */
    private HealthySuggestion convertAdviceToHs(DietPlanAdvice advice) {
        double calorie = advice.getCalorieV2();
        if (calorie == 0.0) {
            try {
                calorie = HealthySuggestionUtils.getCaloriesFromDietPlanAdvice(advice);
            } catch (NullPointerException e) {
                //Very low chances
                CrashReporter.logException(e);
            }
        }

        return new HealthySuggestion((int) advice.getFoodId(), (int) advice.getMeasureId(), calorie,
                advice.getFoodName(), advice.getMeasureName(),
                advice.getQuantity() == null ? null : new Quantity(advice.getQuantity()),
                advice.getTimeInMinute(), 0L, null, advice.isRecipe(), advice.getFoodTag());
    }

    @NonNull
    public static HashMap<String, List<HealthySuggestion>> getAllHealthySuggestions() {
        return getConverter().getAllHealthySuggestionsInternal();
    }

    /**
     * Calls getHealthySuggestions with incrementIndex true for every meal type, so each call
     * advances every rotation once; results are keyed by mealTypeChar. Any exception is logged,
     * and the meal types filled so far are returned.
     */
    @NonNull
    private HashMap<String, List<HealthySuggestion>> getAllHealthySuggestionsInternal() {
        HashMap<String, List<HealthySuggestion>> returnMap = new HashMap<>(adviceMap.keySet().size());
        try {
            for (MealTypeInterface.MealType mealType : adviceMap.keySet()) {
                returnMap.put(mealType.mealTypeChar, getHealthySuggestions(mealType, true));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return returnMap;
    }

    private synchronized static DietPlanToHsConverter getConverter() {
        if (converter == null) {
            converter = new DietPlanToHsConverter();
        }

        return converter;
    }

    @NonNull
    public static List<HealthySuggestion> getHealthySuggestions(MealTypeInterface.MealType mealType, boolean incrementIndex) {
        return getConverter().getHealthySuggestionsInternal(mealType, incrementIndex);
    }

    /**
     * Returns an empty list when the meal type has no advices or no indices. Otherwise it takes,
     * for each plan time, the combination at that time's index, converts every advice in it,
     * persists the indices and returns the suggestions sorted by time.
     */
    @NonNull
    private List<HealthySuggestion> getHealthySuggestionsInternal(MealTypeInterface.MealType mealType, boolean incrementIndex) {
        synchronized (lock) {

            ArrayMap<Integer, List<List<DietPlanAdvice>>> arrayMap = adviceMap.get(mealType);

            if (arrayMap == null)
                return new ArrayList<>();

            ArrayMap<Integer, Double> currentIndex = currentAdviceIndex.get(mealType);

            if (currentIndex == null) {
                return new ArrayList<>();
            }

            // Advancing happens before selection, so with three combinations and a stored index of
            // 0 this read shows combination 1.
            if (incrementIndex) {
                incrementNextAdviceToShow(mealType, adviceMap, currentAdviceIndex);
            }

            if (arrayMap.size() == 0 || currentIndex.size() == 0) {
                return new ArrayList<>(0);
            }

            List<HealthySuggestion> data = new ArrayList<>();

            for (int i = 0; i < arrayMap.size(); i++) {
                int time = arrayMap.keyAt(i);
                List<List<DietPlanAdvice>> hsList = arrayMap.get(time);
                Double index = currentIndex.get(time);

                // A time whose index is past the end of its combinations is skipped for this read,
                // for example index 3 with two combinations; the next increment wraps it back to
                // 0.
                if (hsList == null || index == null || (int) index.doubleValue() >= hsList.size())
                    continue;

                List<DietPlanAdvice> dietPlanList = hsList.get((int) index.doubleValue());

                for (DietPlanAdvice dietPlanAdvice : dietPlanList) {
                    data.add(convertAdviceToHs(dietPlanAdvice));
                }
            }

            // Saved on every read, including reads that did not advance, so the rotation carries
            // over to a new instance.
            DietPlanPreference.getInstance().saveDietPlanIndex(currentAdviceIndex);

            // Advices may carry their own time instead of the plan time, so the merged list is
            // sorted by each suggestion's time.
            Collections.sort(data, sortByTime);
            return data;
        }
    }

    /**
     * Returns the stored value whenever the key is present, and the default only for absent keys.
     */
    private static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        if (map.containsKey(key))
            return map.get(key);
        else
            return defaultValue;
    }

    //This method increments the index per time of meal
    //So that we loop over the different advices as per time of meal.
    //This method can be improved.
    private void incrementNextAdviceToShow(MealTypeInterface.MealType mealType, HashMap<MealTypeInterface.MealType, ArrayMap<Integer, List<List<DietPlanAdvice>>>> dietPlanPerMealType, HashMap<MealTypeInterface.MealType, ArrayMap<Integer, Double>> currentAdviceIndex) {
        // Advances the index of every plan time for the meal type by one, wrapping after the last
        // combination.
        ArrayMap<Integer, List<List<DietPlanAdvice>>> arrayMap = dietPlanPerMealType.get(mealType);
        ArrayMap<Integer, Double> currentIndex = currentAdviceIndex.get(mealType);

        //If the size of both the arrays do not match, this means we are trying to increment before resetting the advices.
        //This is not supposed to happen. But keep a check for safety
        if (arrayMap.size() != currentIndex.size())
            return;

        // Keys are read by position from arrayMap and looked up in currentIndex, which relies on
        // both maps holding the same times, as resetAdvicesInternal arranges.
        for (int i = 0; i < currentIndex.size(); i++) {
            int time = arrayMap.keyAt(i);
            Double indexTemp = currentIndex.get(time);
            int index = indexTemp == null ? 0 : (int) indexTemp.doubleValue();

            List<List<DietPlanAdvice>> list = arrayMap.get(time);
            if (list != null) {
                // Wraps to 0 at the last combination: with three combinations the index goes 0, 1,
                // 2, 0; with one or none it stays 0.
                if (index >= list.size() - 1)
                    index = 0;
                else
                    index++;

                currentIndex.put(time, (double) index);

            }
        }

        currentAdviceIndex.put(mealType, currentIndex);
    }

    public static void resetAdvices() {
        getConverter().resetAdvicesInternal();
    }

    /**
     * Loads today's plans, sorts each into one of five meal-type buckets by its time, and seeds
     * indices from the persisted map. All five buckets are replaced, even when empty, so times
     * from an earlier load do not linger and every meal type is a key of adviceMap afterwards.
     */
    private void resetAdvicesInternal() {
        synchronized (lock) {
            List<DietPlan> dietPlanList = DietPlanUtils.getPlansForTheDay(DateUtils2.getCalendar());
            ArrayMap<Integer, List<List<DietPlanAdvice>>> breakFastAdvice = new ArrayMap<>();
            ArrayMap<Integer, List<List<DietPlanAdvice>>> snackAdvice = new ArrayMap<>();
            ArrayMap<Integer, List<List<DietPlanAdvice>>> lunchSnack = new ArrayMap<>();
            ArrayMap<Integer, List<List<DietPlanAdvice>>> eveningSnack = new ArrayMap<>();
            ArrayMap<Integer, List<List<DietPlanAdvice>>> dinnerSnack = new ArrayMap<>();
            // Null when nothing has been saved yet; a fresh map then starts every time at index 0.
            HashMap<MealTypeInterface.MealType, ArrayMap<Integer, Double>> dietPlanIndexMap = DietPlanPreference.getInstance().getDietPlanIndex();
            if (dietPlanIndexMap == null) {
                dietPlanIndexMap = new HashMap<>(5);
            }
            for (DietPlan dietPlan : dietPlanList) {
                // The meal type comes from the plan's time, and a value outside the five cases
                // leaves the plan out.
                MealTypeInterface.MealType timeOfDay = FoodLogUtils.getMealType(dietPlan.getTimeInMin());
                switch (timeOfDay) {
                    case BREAKFAST:
                        addToDietPlanAdviceData(dietPlan, timeOfDay, breakFastAdvice, dietPlanIndexMap);
                        break;
                    case MORNING_SNACK:
                        addToDietPlanAdviceData(dietPlan, timeOfDay, snackAdvice, dietPlanIndexMap);
                        break;
                    case LUNCH:
                        addToDietPlanAdviceData(dietPlan, timeOfDay, lunchSnack, dietPlanIndexMap);
                        break;
                    case EVENING_SNACK:
                        addToDietPlanAdviceData(dietPlan, timeOfDay, eveningSnack, dietPlanIndexMap);
                        break;
                    case DINNER:
                        addToDietPlanAdviceData(dietPlan, timeOfDay, dinnerSnack, dietPlanIndexMap);
                        break;
                }
            }

            adviceMap.put(MealTypeInterface.MealType.BREAKFAST, breakFastAdvice);
            adviceMap.put(MealTypeInterface.MealType.MORNING_SNACK, snackAdvice);
            adviceMap.put(MealTypeInterface.MealType.LUNCH, lunchSnack);
            adviceMap.put(MealTypeInterface.MealType.EVENING_SNACK, eveningSnack);
            adviceMap.put(MealTypeInterface.MealType.DINNER, dinnerSnack);

            // Drops persisted indices for times that today's plans no longer have.
            for (MealTypeInterface.MealType mealType : adviceMap.keySet()) {
                ArrayMap<Integer, Double> indexes = dietPlanIndexMap.get(mealType);
                if (indexes != null)
                    indexes.keySet().retainAll(adviceMap.get(mealType).keySet());
            }

            // Indices are adopted as loaded and are written back only on the next read.
            currentAdviceIndex = dietPlanIndexMap;
        }
    }

    /**
     * Forces the next static call to build a new instance that reloads plans and indices;
     * DietPlanUtils.clearDietPlanPreference calls it after clearing stored data.
     */
    public synchronized static void setConverterToNull() {
        converter = null;
    }

    /**
     * Fills a missing time on each advice with the plan time, copies each combination into a new
     * list, and appends the combinations to any already filed under the same time. Example: plans
     * at 480 with two and one combinations give three combinations that share one index cycling 0,
     * 1, 2.
     */
    private void setTimeToList(int timeInMin, ArrayMap<Integer, List<List<DietPlanAdvice>>> dietPlanAdviceData, List<List<DietPlanAdvice>> combinationList) {
        //Number of combinations
        for (int j = 0, n = combinationList.size(); j < n; j++) {
            //One entry of fresh ward
            List<DietPlanAdvice> freshWardItem = combinationList.get(j);

            List<DietPlanAdvice> adviceList = new ArrayList<>(freshWardItem.size());
            //Different entry of foods/items
            for (int i = 0, m = freshWardItem.size(); i < m; i++) {
                DietPlanAdvice advice = freshWardItem.get(i);
                // Zero or negative means the advice has no time of its own; the advice object
                // itself is changed.
                if (advice.getTimeInMinute() <= 0) {
                    advice.setTimeInMinute(timeInMin);
                }
                adviceList.add(advice);
            }
            combinationList.set(j, adviceList);
        }

        List<List<DietPlanAdvice>> existingList = dietPlanAdviceData.get(timeInMin);
        if (existingList != null && !existingList.isEmpty()) {
            existingList.addAll(combinationList);
            dietPlanAdviceData.put(timeInMin, existingList);
        } else {
            dietPlanAdviceData.put(timeInMin, combinationList);
        }
    }
}
