package com.obvivio.mealtype.api

import com.google.gson.annotations.SerializedName as c

/**
 * One page of synced meal preferences; nextPage tells whether more pages follow.
 */
data class MealPreferenceSyncResponse(
    @c("data")
    val data: List<UserMealPreferenceData>,
    @c("next_page")
    val nextPage: Boolean
)
