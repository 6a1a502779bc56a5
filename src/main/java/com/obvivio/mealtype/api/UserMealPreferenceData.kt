package com.obvivio.mealtype.api

import com.google.gson.annotations.SerializedName as c

/**
 * Wraps the list keyed by the same table name the sync request asks for.
 */
data class UserMealPreferenceData(
    @c("UserMealPreferences")
    val userMealPreferences: List<UserMealPreference>
)
