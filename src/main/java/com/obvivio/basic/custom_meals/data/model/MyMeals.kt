package com.obvivio.basic.custom_meals.data.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's meals changed since a sync token, with the token for the next page.
 */
class MyMeals {
    @SerializedName("sync_token")
    val syncToken: String = ""

    @SerializedName("has_more")
    val hasMoreData: Boolean = false

    @SerializedName("meals")
    val meals: List<MealListModel> = emptyList()
}
