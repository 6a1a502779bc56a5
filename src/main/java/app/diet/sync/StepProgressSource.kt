/*
 * Fetches step progress for a key, given the current step and the completed step numbers.
 */
package app.diet.sync

import app.onboarding6.OnboardingSteps
import io.reactivex.Single

interface StepProgressSource {
    fun fetchStepProgress(keyName: String, currentStep: Int, completedSteps: List<Int>): Single<OnboardingSteps>
}
