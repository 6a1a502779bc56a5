package app.diy

import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.diy.data.util.isDiyUser
import com.obvivio.basic.utils.Profile

object LorneVikEligibility {

    /**
     * Whether the user is on a self-guided (DIY) plan: a paying user whose plan type is DIY or who
     * bought a DIY plan in the app.
     */
    @JvmStatic
    fun isPlanEligible(profile: Profile, preference: LorneVikPreference): Boolean =
        profile.isPremiumUser && (isDiyUser() || preference.isPlanPurchased)
}
