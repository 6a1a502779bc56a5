package returninguser.onboarding

import com.obvivio.basic.onboarding.ReturningUserOnboardingHandler

/**
 * Resets the onboarding state through [ReturningUserOnboardingHandler]
 *
 * @param dataRepo [ReturningUserOnboardingHandler]
 */
class OnboardingResetter(
    private val dataRepo: ReturningUserOnboardingHandler
) {

    /**
     * Clears the returning-user preferences kept by ReturningUserOnboardingHandler.
     */
    fun reset() {
        dataRepo.clearFlow()
    }
}
