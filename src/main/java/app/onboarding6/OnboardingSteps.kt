/*
 * Wraps the step list sent under onboarding_steps.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class OnboardingSteps(
    @SerializedName("onboarding_steps")
    val onboardingSteps: List<OnboardingStep>
)
