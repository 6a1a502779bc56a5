/*
 * Gathers the SKU IDs of enabled DIY plans from the plans response cached in LorneVikPreference
 * and returns them through an RxJava Single.
 */
package diy

import androidx.annotation.VisibleForTesting
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import io.reactivex.Single
import plan.cards.render.LowCostUtils

/**
 * Collects SKU plan IDs from [LorneVikPreference]'s cached DIY plans response.
 */
class LorneVikIdsCollector : LorneVikIdsSource {
    /**
     * fromCallable reads the cache only on subscription, again on each subscription, and turns a
     * thrown exception into onError.
     */
    override fun getPlanIds(): Single<Set<String>> = Single.fromCallable {
        collectPlanIds()
    }

    @VisibleForTesting
    fun collectPlanIds(): Set<String> {
        val planIds = mutableSetOf<String>()
        val response = LorneVikPreference.instance.getDiyPlansResponse()
        // A missing response or plan list yields an empty set; plans with null info or isDisabled
        // true are skipped, while null counts as enabled.
        response?.diyPlans?.forEach { plan ->
            plan.info?.takeIf { info -> info.isDisabled != true }?.let { info ->
                info.availableDurations?.forEach { planDurationInfo ->
                    planDurationInfo.buddyPlanConfig?.paymentInfo?.values
                        ?.mapNotNull { paymentInfo ->
                            LowCostUtils.extractSkuFromLink(paymentInfo.paymentLink)
                        }
                        ?.let(planIds::addAll)
                    // Buddy and regular payment links both feed the set; links without an
                    // extractable SKU are dropped, and duplicates collapse.
                    planDurationInfo.paymentInfo?.values
                        ?.mapNotNull { paymentInfo -> LowCostUtils.extractSkuFromLink(paymentInfo.paymentLink) }
                        ?.let(planIds::addAll)
                }
                // Blank Google Pay SKUs are left out.
                info.googlePaySku?.takeIf { sku -> sku.isNotBlank() }?.let(planIds::add)
            }
        }
        return planIds
    }
}
