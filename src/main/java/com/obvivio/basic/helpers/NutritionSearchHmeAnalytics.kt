package com.obvivio.basic.helpers

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName as c

/**
 * Keeps the class and its fields under shrinking so the serialized names stay intact.
 */
@Keep
data class NutritionSearchHmeAnalytics(
    @c("session_id") val sessionId: String?,
    @c("start_ts") val startTs: Long?,
    @c("end_ts") var endTs: Long?,
    @c("country") val country: String?,
    @c("meal_type_char") var mealTypeChar: String?,
    @c("query_history") var queryList: MutableList<String> = mutableListOf(),
    @c("tracked_item") var trackedItem: FoodItem?,
    @c("search_type") var searchType: String?,
    @c("last_search_query") var lastSearchQuery: String?,
    @c("added_to_card") var addedToCart: Boolean = true,
    @c("last_search_result") var lastSearchResults: MutableList<FoodItem> = mutableListOf()
) : EventPayload() {
    data class FoodItem(
        @c("food_id")
        val foodId: Long,
        @c("food_name")
        val foodName: String,
        @c("food_clicked")
        var foodClicked: Boolean
    )
}
