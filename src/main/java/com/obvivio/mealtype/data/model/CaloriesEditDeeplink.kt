/*
 * Pairs a required display text with an optional deeplink string, both read by Gson.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class CaloriesEditDeeplink(
    @SerializedName("text")
    val text: String,
    @SerializedName("deeplink")
    val deeplink: String?
)
