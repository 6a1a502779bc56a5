/*
 * Stores a logged entry's meal-type character in InsightPreference and reads it back.
 */
package snap.mealtype

import app.insight.prefs.InsightPreference
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.mealtype.MealTypeInterface

class MealTypeTracker {
    private val insightPreference: InsightPreference = InsightPreference()

    fun recordFoodLog(foodLogEntry: FoodLogEntry) {
        // mealType is an ordinal index into entries; values outside that range throw
        // IndexOutOfBoundsException.
        val mealType =
            MealTypeInterface.MealType.entries[foodLogEntry.mealType]
        insightPreference.mealToShowInsight = mealType.mealTypeChar
    }

    fun getStoredMealType(): String = insightPreference.mealToShowInsight
}
