package onboarding.coach

import com.obvivio.onboarding_growth_flow.OnboardingFlowInfo

/**
 * Resolves coach id from flow data; validity is defined in [validCoachIds].
 */
object CoachIdResolver {

    fun resolveCoachId(onboardingFlowInfo: OnboardingFlowInfo?): Int {
        // Missing flow info, flow data or variant type also resolves to 0.
        val variantType = onboardingFlowInfo?.flowData?.variantType ?: return 0
        // Only listed ids pass through, and their order does not matter.
        if (variantType in validCoachIds) {
            return variantType
        }
        return 0
    }
}
