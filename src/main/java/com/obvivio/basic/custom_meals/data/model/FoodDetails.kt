package com.obvivio.basic.custom_meals.data.model

import com.google.gson.annotations.SerializedName

/**
 * One food of a saved meal: what was logged (food, measure, quantity) and its nutrients for that
 * quantity. A meal keeps its foods as a JSON list in one column (MyMealFoodDetailsTypeConverter).
 */
class FoodDetails {
    @SerializedName("food_name")
    var foodName: String? = null

    @SerializedName("food_id")
    var foodId: Long = 0

    @SerializedName("food_name_id")
    var foodNameId: Long = 0

    @SerializedName("quantity")
    var quantity: Double = 0.0

    @SerializedName("energy")
    var energy: Double = 0.0

    @SerializedName("carbs")
    var carbs: Double = 0.0

    @SerializedName("fats")
    var fats: Double = 0.0

    @SerializedName("fibre")
    var fibre: Double = 0.0

    @SerializedName("protein")
    var protein: Double = 0.0

    @SerializedName("measure_id")
    var measureId: Int = 0

    @SerializedName("measure_name")
    var measureName: String? = null

    @SerializedName("measure_weight")
    var measureWeight: Double = 0.0

    @SerializedName("measure_rank")
    var measureRank: Int = 0

    /** The food log entry this food was taken from, if any. */
    @SerializedName("local_id")
    var localId: Long = 0

    /** Identifies the food in duplicate checks: its food name id when set, else its name and food id. */
    val key: String
        get() = if (foodNameId > 0) foodNameId.toString() else "$foodName:$foodId"
}
