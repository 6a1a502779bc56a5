/*
 * Gson-mapped reply to a barcode lookup. An omitted field keeps its default, so a missing success
 * reads as false.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class BarcodeFoodResponse(

    @SerializedName("food_id")
        var foodId: Long = 0,

    @SerializedName("meal_type_in_user_tz")
        var mealTypeInUserTZ: String? = null,

    @SerializedName("success")
        var success: Boolean = false,

    @SerializedName("message")
        var message: String? = null
)
