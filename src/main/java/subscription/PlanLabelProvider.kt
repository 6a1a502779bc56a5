/*
 * Supplies a plan label for the profile by checking cases in order: non-premium users get "free",
 * then LorneVik eligibility gives "sp", pro membership gives "trackplus", and "cp" is the
 * fallback.
 */
package subscription

import app.diy.LorneVikEligibility
import com.obvivio.base.utils.StringSupplier
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.utils.Profile

class PlanLabelProvider(private val profile: Profile) : StringSupplier {

    override fun getValue(): String {
        return when {
            !profile.isPremiumUser -> "free"
            LorneVikEligibility.isPlanEligible(
                profile,
                LorneVikPreference.instance
            ) -> {
                "sp"
            }

            profile.isProPlanMember -> "trackplus"
            else -> "cp"
        }
    }
}
