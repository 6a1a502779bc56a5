package app.food.api

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are private, so this object only serves as a request body that is serialized and
 * never read back.
 */
data class MireVikStatePostBody(
    @c("is_onboarding_completed")
    private val isOnboardingCompleted: Boolean,
    @c("onboarding_type")
    private val onboardingType: Int
) {
    companion object MireVikStatePostBodyCompanion
}
