/*
 * Gson-mapped counts of liked meals and liked foods, each 0 when its key is absent.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class LikedItemsCount {
    @SerializedName("num_liked_meals")
    var numLikedMeals: Int = 0

    @SerializedName("num_liked_foods")
    var numLikedFoods: Int = 0
}
