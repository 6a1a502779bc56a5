package com.obvivio.basic.norrelia.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to a meal fetch or a meal requirement update: how many meals and foods the user has
 * liked so far, which decides the screen the meal opens into.
 */
class MealItemResponse {
    @SerializedName("liked_meals_count")
    var likedMealsCount: Int = 0

    @SerializedName("liked_foods_count")
    var likedFoodsCount: Int = 0
}
