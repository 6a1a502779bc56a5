/*
 * Converts a logged food entry's meal type into its character code and saves it through
 * InsightPreference, so the insight can be shown for that meal later.
 */
package com.obvivio.basic.insights.data.repository

import com.obvivio.basic.insights.data.persistance.InsightPreference
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.mealtype.MealTypeInterface

class InsightsDataHandler {

    @JvmField
    val preference = InsightPreference()

    fun saveMealToShowInsight(foodLogEntry: FoodLogEntry) {
        // mealType is used as an index into the enum entries, so it must fall inside their range.
        val type = MealTypeInterface.MealType.entries[foodLogEntry.mealType]
        preference.setMealToShowInsight(type.mealTypeChar)
    }

    fun getMealToShowInsight() = preference.getMealToShowInsight()

}
