package app.food.api

import com.google.gson.annotations.SerializedName

/**
 * Body of the onboarding-state post: which onboarding (type, or the consent type of the snap user
 * education) and whether it is done. Fields left null are not sent.
 */
data class OnboardingStateRequest(
    @SerializedName("is_onboarding_completed")
    val action: Boolean? = null,
    @SerializedName("onboarding_type")
    val type: Int? = null,
    @SerializedName("onboarding_completed")
    val onboardingCompleted: Boolean? = null,
    @SerializedName("consent_type")
    val consentType: Int? = null
)
