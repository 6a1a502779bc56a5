package app.food.api

import com.google.gson.annotations.SerializedName as c

/**
 * Body of the onboarding-state post: which onboarding (type, or the consent type of the snap user
 * education) and whether it is done. Fields left null are not sent.
 */
data class OnboardingStateRequest(
    @c("is_onboarding_completed")
    val action: Boolean? = null,
    @c("onboarding_type")
    val type: Int? = null,
    @c("onboarding_completed")
    val onboardingCompleted: Boolean? = null,
    @c("consent_type")
    val consentType: Int? = null
)
