/*
 * Groups the preference records returned under the UserMealPreferences key.
 */
package com.obvivio.mealtype.api

import com.google.gson.annotations.SerializedName

data class UserMealPreferenceData(
    @SerializedName("UserMealPreferences")
    val userMealPreferences: List<UserMealPreference>
)
