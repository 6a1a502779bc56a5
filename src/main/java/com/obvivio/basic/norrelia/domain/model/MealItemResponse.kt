package com.obvivio.basic.norrelia.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to a meal feedback or meal details request: how many meals and foods the user has liked
 * so far. -1 stands for a count the server did not send.
 */
class MealItemResponse {
    @SerializedName("liked_meals_count")
    var likedMealsCount: Int = -1

    @SerializedName("liked_foods_count")
    var likedFoodsCount: Int = -1
}
