package com.obvivio.mealtype.api

import ed.c

/**
 * One page of synced meal preferences; nextPage tells whether more pages follow.
 */
data class MealPreferenceSyncResponse(
    @c("data")
    val data: List<UserMealPreferenceData>,
    @c("next_page")
    val nextPage: Boolean
)
