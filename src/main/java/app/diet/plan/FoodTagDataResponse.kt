/*
 * Gson wrapper for the food tag data list under dp_food_tag_data.
 */
package app.diet.plan

import app.diet.plan.DpFoodTagData as FoodTagData
import com.google.gson.annotations.SerializedName

data class FoodTagDataResponse(
    @SerializedName("dp_food_tag_data") val dpFoodTagData: List<FoodTagData>,
)
