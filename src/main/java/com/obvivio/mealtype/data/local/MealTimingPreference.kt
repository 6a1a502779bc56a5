/*
 * Stores the user's selected and unselected meal type options as Gson JSON in a private shared
 * preferences file, one key per list. Each getter parses its key once, keeps the result in a
 * lateinit cache and serves later calls from that cache. Each setter replaces the cache first,
 * then writes or removes the key with a blocking commit. getInstance hands out one shared object,
 * built from the first context passed in.
 */
package com.obvivio.mealtype.data.local

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.mealtype.data.model.MealTypeOption

class MealTimingPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences(PREF_MEAL_TIMING, Context.MODE_PRIVATE)) {
    /**
     * Stays uninitialized until a parse succeeds or a setter runs; isInitialized tells the getters
     * whether prefs must be read.
     */
    private lateinit var selectedMealTimingsCache: List<MealTypeOption>
    private lateinit var unSelectedMealTimingsCache: List<MealTypeOption>

    val selectedMealTimings: List<MealTypeOption>
        get() {
            if (::selectedMealTimingsCache.isInitialized) return selectedMealTimingsCache

            var selectedMealTiming = listOf<MealTypeOption>()

            try {
                selectedMealTiming =
                    prefs.getString(KEY_SELECTED_MEAL_TIMING, null)?.let { selectedMeal ->
                        gson.fromJson(
                            selectedMeal,
                            Array<MealTypeOption>::class.java
                        ).toList()
                    } ?: listOf()

                // Set only after parsing succeeds. After an exception the cache stays unset, this
                // call returns an empty list and the next call reads prefs again.
                selectedMealTimingsCache = selectedMealTiming
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }

            return selectedMealTiming
        }

    val unSelectedMealTimings: List<MealTypeOption>
        get() {
            if (::unSelectedMealTimingsCache.isInitialized) return unSelectedMealTimingsCache

            var unSelectedMealTiming = listOf<MealTypeOption>()

            try {
                unSelectedMealTiming =
                    prefs.getString(KEY_UNSELECTED_MEAL_TIMING, null)?.let { selectedMeal ->
                        gson.fromJson(
                            selectedMeal,
                            Array<MealTypeOption>::class.java
                        ).toList()
                    } ?: listOf()

                // Same rule as the selected list: a failed parse leaves this unset, so the next
                // call retries.
                unSelectedMealTimingsCache = unSelectedMealTiming
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }

            return unSelectedMealTiming
        }

    @WorkerThread
    fun setSelectedMealTimings(mealTimings: List<MealTypeOption>) {
        with(mealTimings) {
            // The cache takes the new list before any write, so later getter calls return it
            // without reading prefs.
            selectedMealTimingsCache = mealTimings

            // An empty list deletes the key instead of storing an empty array; the getter turns
            // the missing key back into an empty list.
            if (isEmpty()) {
                // commit() writes synchronously, which is why these setters are marked
                // @WorkerThread.
                editor.remove(KEY_SELECTED_MEAL_TIMING).commit()
                return
            }

            try {
                with(gson.toJson(mealTimings)) {
                    editor.putString(KEY_SELECTED_MEAL_TIMING, this).commit()
                }
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }
    }

    @WorkerThread
    fun setUnSelectedMealTimings(mealTimings: List<MealTypeOption>) {
        with(mealTimings) {
            unSelectedMealTimingsCache = mealTimings

            if (isEmpty()) {
                editor.remove(KEY_UNSELECTED_MEAL_TIMING).commit()
                return
            }

            try {
                with(gson.toJson(mealTimings)) {
                    editor.putString(KEY_UNSELECTED_MEAL_TIMING, this).commit()
                }
            } catch (throwable: Throwable) {
                CrashReporter.logException(throwable)
            }
        }
    }

    companion object {
        private const val PREF_MEAL_TIMING = "pref_meal_timing"

        private const val KEY_SELECTED_MEAL_TIMING = "key_meal_timing"
        private const val KEY_UNSELECTED_MEAL_TIMING = "key_unselected_meal_timing"

        private lateinit var instance: MealTimingPreference

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MealTimingPreference {
            // Synchronized so only one instance is built; only the first caller's context is used
            // and later contexts are ignored.
            if (!::instance.isInitialized) {
                instance =
                    MealTimingPreference(context)
            }
            return instance
        }
    }
}
