/*
 * Gson model for one food inside a MealSuggestion, with id, name, measure, calories, a recipe flag
 * and a Quantity; its identity is the food id.
 */
package com.obvivio.basic.assistant.views.model

import com.obvivio.basic.models.Quantity
import com.google.gson.annotations.SerializedName

class RiaFood {
    @SerializedName("food_id")
    var foodId: Long = 0
        private set

    @SerializedName("food_name")
    var foodName: String? = null
        private set

    @SerializedName("measure_id")
    var measureId: Long = 0
        private set

    @SerializedName("measure_name")
    var measureName: String? = null
        private set

    /**
     * calories and recipe are private with private setters, so only Gson fills them and nothing
     * outside reads them.
     */
    @SerializedName("calories")
    private var calories: Double = 0.0
        private set

    @SerializedName("recipe")
    private var recipe: Boolean = false
        private set

    @SerializedName("quantity")
    var quantity: Quantity? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        val riaFood = other as RiaFood

        // Only foodId counts; Long.hashCode gives value xor (value ushr 32), so foodId 7 hashes to
        // 7.
        return foodId == riaFood.foodId
    }

    override fun hashCode(): Int {
        return java.lang.Long.valueOf(foodId).hashCode()
    }
}
