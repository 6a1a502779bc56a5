/*
 * Supplies the in-app product ids for Google Play billing by walking the DIY plans response cached
 * in DiyPlansPreference. getProductIds wraps collectPaymentIds in Single.fromCallable, so the walk
 * runs only on subscription and on the subscriber's scheduler. Ids come from the buddy and add-on
 * payment info of each visible plan's month options, and the plan's own name is added as well.
 */
package com.obvivio.basic.payment.google_play_billing.view

import androidx.annotation.VisibleForTesting
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.plans.plan_comparison.view.PlanComparisonUtils
import io.reactivex.Single

class InAppPaymentInteractor : InAppProductIdsSource {

    override fun getProductIds(): Single<Set<String>> {
        return Single.fromCallable {
            collectPaymentIds()
        }
    }

    /**
     * Collects payment/product ids from the locally cached DIY plans response.
     */
    @VisibleForTesting
    fun collectPaymentIds(): Set<String> {
        // A missing cached response gives an empty set rather than an error.
        val response = DiyPlansPreference.instance
            .plansResponse
            ?: return linkedSetOf()

        val ids = linkedSetOf<String>()

        // Plans whose isHidden is true are skipped, while a null isHidden counts as visible.
        // Product ids that getInAppProductId maps to null are dropped. The linked set removes
        // duplicates and keeps first-seen order, so an id shared by two plans appears once, at its
        // first position.
        response.plans?.forEach { plan ->
            plan.info?.takeIf { it.isHidden != true }?.let { info ->
                info.availableMonthOptions?.forEach { option ->
                    option.buddyPlanConfig?.paymentInfoMap?.values?.forEach { paymentInfo ->
                        PlanComparisonUtils.getInAppProductId(paymentInfo.productId)?.let { ids.add(it) }
                    }
                    option.addonPaymentInfoMap?.values?.forEach { paymentInfo ->
                        PlanComparisonUtils.getInAppProductId(paymentInfo.productId)?.let { ids.add(it) }
                    }
                }
                val planName = info.name
                // Blank or missing plan names are not added.
                if (!planName.isNullOrBlank()) {
                    ids.add(planName)
                }
            }
        }

        return ids
    }
}
