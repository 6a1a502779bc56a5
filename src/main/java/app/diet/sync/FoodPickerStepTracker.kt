/*
 * Loads the onboarding step list stored under keyName from the preference repository. It marks the
 * step equal to currentStep visible and sets each step's dismissed flag by whether its number is
 * in completedSteps. A missing entry gives an empty list.
 */
package app.diet.sync

import app.network.api.PreferenceRepository
import app.onboarding6.OnboardingSteps
import io.reactivex.Single

class FoodPickerStepTracker : StepProgressSource {
    private val api: PreferenceRepository by lazy { PreferenceRepository() }

    override fun fetchStepProgress(
        keyName: String,
        currentStep: Int,
        completedSteps: List<Int>,
    ): Single<OnboardingSteps> {
        return api.fetchConfigMap(keyName).map { configMap ->
            val onboardingSteps =
                (configMap[keyName] as OnboardingSteps?)?.onboardingSteps ?: emptyList()
            onboardingSteps.forEach { step ->
                if (step.stepNumber == currentStep) {
                    step.isVisible = true
                }
                // Example: currentStep 2 and completedSteps [1] make step 1 dismissed, and step 2
                // visible but not dismissed. Visibility is only ever set to true here, never
                // cleared.
                step.dismissed = step.stepNumber in completedSteps
            }
            OnboardingSteps(onboardingSteps)
        }
    }
}
