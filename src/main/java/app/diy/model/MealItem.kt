/*
 * Gson-mapped meal with its nutrient totals, its food items and a mealId that alone decides
 * whether two meals are equal.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class MealItem {
    @SerializedName("calories")
    var calories: Double = 0.0

    @SerializedName("carbs")
    var carbs: Double = 0.0

    @SerializedName("fats")
    var fats: Double = 0.0

    @SerializedName("fibre")
    var fibre: Double = 0.0

    @SerializedName("items")
    var items: List<FoodItem3>? = null

    @SerializedName("meal_id")
    var mealId: Long = 0

    @SerializedName("protein")
    var protein: Double = 0.0

    // Meals are equal when their meal ids match
    override fun equals(other: Any?): Boolean {
        // Nutrients and items are ignored, so two meals with id 7 and different items are equal
        // and collapse to one in a set.
        if (other !is MealItem) return false
        return other.mealId == mealId
    }

    /**
     * The hash uses only mealId to match equals; hashing other fields too would break HashSet and
     * HashMap lookups.
     */
    override fun hashCode(): Int {
        return mealId.hashCode()
    }
}
