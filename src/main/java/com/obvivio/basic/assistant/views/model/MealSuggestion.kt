/*
 * Gson model for one suggested meal with its type, id, calories and RiaFood items; its identity is
 * the meal id.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class MealSuggestion {
    @SerializedName("meal_type")
    private var mealType: String? = null

    @SerializedName("meal_id")
    private var mealId: Long = 0

    @SerializedName("calories")
    var calories: Double = 0.0
        private set

    @SerializedName("items")// list of food objects
    var items: List<RiaFood>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        val that = other as MealSuggestion

        // Only mealId counts, so two meals with id 5 but different items or calories are equal,
        // and hashCode uses the same id.
        return mealId == that.mealId
    }

    override fun hashCode(): Int {
        return java.lang.Long.valueOf(mealId).hashCode()
    }
}
