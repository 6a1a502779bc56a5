/*
 * Analytics event payload for a nutrition search session, which Gson writes under the snake_case
 * names given in @SerializedName. Most fields are var so the record can be updated as the session
 * goes on. Both lists default to empty mutable lists, and addedToCart defaults to true.
 */
package com.obvivio.basic.helpers

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its field names through shrinking, because Gson reads the fields by
 * reflection.
 */
@Keep
data class NutritionSearchHmeAnalytics(
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("start_ts") val startTs: Long?,
    @SerializedName("end_ts") var endTs: Long?,
    @SerializedName("country") val country: String?,
    @SerializedName("meal_type_char") var mealTypeChar: String?,
    @SerializedName("query_history") var queryList: MutableList<String> = mutableListOf(),
    @SerializedName("tracked_item") var trackedItem: FoodItem?,
    @SerializedName("search_type") var searchType: String?,
    @SerializedName("last_search_query") var lastSearchQuery: String?,
    @SerializedName("added_to_card") var addedToCart: Boolean = true,
    @SerializedName("last_search_result") var lastSearchResults: MutableList<FoodItem> = mutableListOf()
) : EventPayload() {
    /**
     * Describes the tracked item and each search result. foodClicked is var, so it can be changed
     * after the item is created.
     */
    data class FoodItem(
        @SerializedName("food_id")
        val foodId: Long,
        @SerializedName("food_name")
        val foodName: String,
        @SerializedName("food_clicked")
        var foodClicked: Boolean
    )
}
