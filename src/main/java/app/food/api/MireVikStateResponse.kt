/*
 * Gson-mapped reply whose onboarding flag stays false when the JSON omits it.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class MireVikStateResponse(
    @SerializedName("is_onboarding_completed")
    var isOnboardingCompleted: Boolean = false,
)
