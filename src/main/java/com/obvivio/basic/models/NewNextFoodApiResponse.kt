/*
 * Gson model for a list of suggested next foods, each with meal type, source, category, measure,
 * quantity and optional nutrient values.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class NewNextFoodApiResponse(@field:SerializedName("next_foods") val nextFoods: List<NewNextFood>) {
    /**
     * Being an inner class, each item holds a reference to its enclosing NewNextFoodApiResponse;
     * the nutrient fields and calorieV2 are nullable, unlike the measure fields, so readers must
     * handle missing values.
     */
    inner class NewNextFood(
        @field:SerializedName("food_id") val foodId: Long, @field:SerializedName("meal_type") val mealType: String, @field:SerializedName("food_name") val foodName: String, @field:SerializedName("source") val source: String, @field:SerializedName("measure_id") val measureId: Long, @field:SerializedName("food_category") val foodCategory: String, @field:SerializedName("quantity") val quantity: Double,
        @field:SerializedName("measure_name") val measureName: String, @field:SerializedName("measure_weight") val measureWeight: Double, @field:SerializedName("measure_name_weight") val measureNameWeight: String, @field:SerializedName("carbohydrates") val carbohydrates: Double?, @field:SerializedName("fat") val fat: Double?, @field:SerializedName("protein") val protein: Double?, @field:SerializedName("fibre") val fibre: Double?,
        @field:SerializedName("energy") val energy: Double?, @field:SerializedName("calorie_v2") val calorieV2: Double?
    )
}
