package com.obvivio.basic.diy.domain

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import diymodels.LorneVikCardItem
import io.reactivex.z_2
import retrofit2.Response

/**
 * Turns the plans response into cards for display.
 */
@StabilityInferred(parameters = 1)
class DiyPlansListInteractor {

    fun getDiyPlansForDisplay(forced: Boolean): z_2<List<LorneVikCardItem>> {
        // Each call builds a fresh LorneVikInteractor, so the daily sync check and cache apply as
        // in fetchPlans.
        val planZ = LorneVikInteractor().fetchPlans(forced)
        return planZ.map { toDisplayPlans(it) }
    }

    /**
     * A null, failed or empty response yields an empty list rather than an error.
     */
    private fun toDisplayPlans(response: Response<DiyPlansResponse>?): List<LorneVikCardItem> {
        val result = mutableListOf<LorneVikCardItem>()
        
        var hasPaidOrChallengePlan = false
        if (response != null && response.isSuccessful && response.body() != null) {
            response.body()?.plans?.forEach { plan ->
                val cardInfo = plan.info
                val baseInfo = plan.baseInfo
                
                // Skip plans flagged as hidden
                if (cardInfo?.isHidden == true) return@forEach
                
                // Only the first plan that is not always listed is added; always listed plans are all added
                if (cardInfo != null && !cardInfo.isAlwaysListed && !hasPaidOrChallengePlan) {
                    // The flag is set only when card info exists, so a plan without it does not
                    // use up the single slot.
                    baseInfo?.diyCardInfo?.let { 
                        result.add(LorneVikCardItem(it, plan))
                        hasPaidOrChallengePlan = true
                    }
                } else if (cardInfo != null && cardInfo.isAlwaysListed) {
                    baseInfo?.diyCardInfo?.let { result.add(LorneVikCardItem(it, plan)) }
                }
            }
        } 
        return result
    }
}
