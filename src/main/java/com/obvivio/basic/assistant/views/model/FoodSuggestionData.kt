/*
 * Gson card model that maps string keys to lists of FoodSuggestion. Each FoodSuggestion is a
 * HealthySuggestion extended with a label and a mutable mealType that defaults to BREAKFAST.
 */
package com.obvivio.basic.assistant.views.model

import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.mealtype.MealTypeInterface
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.HashMap

class FoodSuggestionData : BaseVHData {
    @SerializedName("suggestions")
    var suggestions: HashMap<String, List<FoodSuggestion>>? = null
        private set

    override fun toString(): String {
        return "FoodSuggestionData(suggestions=$suggestions)"
    }

    class FoodSuggestion : HealthySuggestion() {
        var label: String? = null
            private set

        var mealType: MealTypeInterface.MealType = MealTypeInterface.MealType.BREAKFAST

        override fun toString(): String {
            return "FoodSuggestion(mealType=$mealType)"
        }

        /**
         * The date part is today's day of year from DateUtils2.getCalendar(), not a date from the
         * suggestion; for example, foodId 12 and measureId 3 on day 45 give "FoodId:12 MeasureId:3
         * Date:45".
         */
        fun describe(): String {
            return "FoodId:$foodId MeasureId:$measureId Date:${
                DateUtils2.getCalendar()[Calendar.DAY_OF_YEAR]
            }"
        }
    }
}
