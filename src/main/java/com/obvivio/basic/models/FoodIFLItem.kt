/*
 * Holds one food entry as read by Gson: its name, meal type, category and source, plus the food
 * id, measure name and measure weight. It also holds the food_measure_to_weight_map_id value, a
 * quantity, and nutrient values for calories, protein, carbohydrates, fat and fibre. All fields
 * are read-only and the class has no behavior.
 */
package com.obvivio.basic.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class FoodIFLItem(
    @SerializedName("food_name")
    val foodName: String,
    @SerializedName("meal_type")
    val mealType: String,
    @SerializedName("fat")
    val fat: Double,
    @SerializedName("food_category")
    val foodCategory: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("protein")
    val protein: Double,
    @SerializedName("calorie_v2")
    val calorieV2: Double,
    @SerializedName("carbohydrates")
    val carbohydrates: Double,
    @SerializedName("quantity")
    val quantity: Double,
    @SerializedName("food_id")
    val foodId: Long,
    @SerializedName("measure_weight")
    val measureWeight: Double,
    @SerializedName("fibre")
    val fibre: Double,
    @SerializedName("food_measure_to_weight_map_id")
    val foodMeasureToWeightMapId: Long,
    @SerializedName("measure_name")
    val measureName: String
) {}
