package app.food.api

import com.google.gson.annotations.SerializedName as c

/**
 * The false default means a response missing the key reads as onboarding not yet completed.
 */
data class MireVikStateResponse(
    @c("is_onboarding_completed")
    var isOnboardingCompleted: Boolean = false,
)
