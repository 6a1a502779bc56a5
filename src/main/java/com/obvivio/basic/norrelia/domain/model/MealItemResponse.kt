package com.obvivio.basic.norrelia.domain.model

import com.google.gson.annotations.SerializedName as c

/**
 * The answer to a meal fetch or a meal requirement update: how many meals and foods the user has
 * liked so far, which decides the screen the meal opens into.
 */
class MealItemResponse {
    @c("liked_meals_count")
    var likedMealsCount: Int = 0

    @c("liked_foods_count")
    var likedFoodsCount: Int = 0
}
