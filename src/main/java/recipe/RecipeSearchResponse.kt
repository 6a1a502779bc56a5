/*
 * One food search result, with its name, name id and food id.
 */
package recipe

import com.google.gson.annotations.SerializedName

data class RecipeSearchResponse(
        @SerializedName("food_name") val foodName: String,
        @SerializedName("food_name_id") val foodNameId: Long,
        @SerializedName("food_id") val foodId: Long
)
