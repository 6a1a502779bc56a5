/*
 * Gson model naming one similar recipe by food name and food id.
 */
package recipe

import com.google.gson.annotations.SerializedName

class SimilarRecipe {
    @SerializedName("food_name")
    val foodName: String? = null
    @SerializedName("food_id")
    val foodId: Long = 0
}
