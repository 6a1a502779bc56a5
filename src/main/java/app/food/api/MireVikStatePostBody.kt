/*
 * Gson request body sending the onboarding-completed flag and onboarding type; Gson serializes the
 * private fields too.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class MireVikStatePostBody(
    @SerializedName("is_onboarding_completed")
    private val isOnboardingCompleted: Boolean,
    @SerializedName("onboarding_type")
    private val onboardingType: Int
) {
    companion object MireVikStatePostBodyCompanion
}
