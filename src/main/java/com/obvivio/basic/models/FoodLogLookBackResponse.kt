package com.obvivio.basic.models

import com.google.gson.JsonElement as h
import com.google.gson.annotations.SerializedName as c

/**
 * Holds the raw food-log JSON alongside the lookback window's start and end date strings.
 */
data class FoodLogLookBackResponse(
    @c("food_logs")
    val foodLogs: h,
    @c("lookback_start_date")
    val lookBackStartDate: String,
    @c("lookback_end_date")
    val lookBackEndDate: String,
)
