/*
 * Top-level sync reply: the returned table data blocks, plus a flag saying whether another page
 * follows.
 */
package com.obvivio.mealtype.api

import com.google.gson.annotations.SerializedName

data class MealPreferenceSyncResponse(
    @SerializedName("data")
    val data: List<UserMealPreferenceData>,
    @SerializedName("next_page")
    val nextPage: Boolean
)
