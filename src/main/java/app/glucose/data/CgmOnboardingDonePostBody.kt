/*
 * Gson request body marking onboarding done; completion defaults to true, so callers pass only the
 * type.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class CgmOnboardingDonePostBody(
    @SerializedName("onboarding_type")
    private val onboardingType: Int,

    @SerializedName("is_onboarding_completed")
    private val isOnboardingCompleted: Boolean = true,
)
