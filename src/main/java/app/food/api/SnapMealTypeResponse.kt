/*
 * Carries the meal_type and meal_type_in_user_tz strings; either stays null when missing.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class SnapMealTypeResponse(
    @SerializedName("meal_type")
    val mealTypeChar: String? = null,
    @SerializedName("meal_type_in_user_tz")
    val mealTypeCharInUserTz: String? = null
)
