/*
 * Gson binds a food-log lookback reply and its date range here; the logs stay an untyped
 * JsonElement whose shape is not checked.
 */
package com.obvivio.basic.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class FoodLogLookBackResponse(
    @SerializedName("food_logs")
    val foodLogs: JsonElement,
    @SerializedName("lookback_start_date")
    val lookBackStartDate: String,
    @SerializedName("lookback_end_date")
    val lookBackEndDate: String,
)
